package com.valtetia.im.protobuf;

import java.util.List;

public final class IMGroup {

    public static  final class IMNormalGroupListRsp extends
            com.google.protobuf.GeneratedMessageLite<
                    IMNormalGroupListRsp, IMNormalGroupListRsp.Builder> implements
            IMNormalGroupListRspOrBuilder {
        /**
         * The list starts as the shared empty list and attach_data as an empty ByteString, so
         * getters never return null even on the default instance.
         */
        private IMNormalGroupListRsp() {
            groupVersionList_ = emptyProtobufList();
            attachData_ = com.google.protobuf.ByteString.EMPTY;
        }
        /**
         * Presence bits: 0x1 marks user_id as set and 0x2 marks attach_data as set; the repeated
         * field needs no bit because an empty list means absent.
         */
        private int bitField0_;
        // 1 = initialized, 0 = not initialized, any other value = not yet checked
        private byte memoizedIsInitialized = 2;
        public static final int USER_ID_FIELD_NUMBER = 1;
        /**
         * uint32 on the wire but held in a Java int, so values above 2^31 - 1 read back as
         * negative, e.g. 4294967295 appears as -1.
         */
        private int userId_;
        /**
         * <pre>
         ****用户ID
         * </pre>
         *
         * <code>required uint32 user_id = 1;</code>
         */
        @java.lang.Override
        public boolean hasUserId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <pre>
         ****用户ID
         * </pre>
         *
         * <code>required uint32 user_id = 1;</code>
         */
        @java.lang.Override
        public int getUserId() {
            return userId_;
        }
        /**
         * <pre>
         ****用户ID
         * </pre>
         *
         * <code>required uint32 user_id = 1;</code>
         */
        private void setUserId(int value) {
            // The presence bit is set even for 0, so a user_id of 0 still counts as present and
            // passes the required check.
            bitField0_ |= 0x00000001;
            userId_ = value;
        }
        /**
         * <pre>
         ****用户ID
         * </pre>
         *
         * <code>required uint32 user_id = 1;</code>
         */
        private void clearUserId() {
            // Clearing drops the presence bit as well as zeroing the value, so hasUserId becomes
            // false and the field is no longer written.
            bitField0_ = (bitField0_ & ~0x00000001);
            userId_ = 0;
        }

        public static final int GROUP_VERSION_LIST_FIELD_NUMBER = 2;
        private com.google.protobuf.Internal.ProtobufList<IMBaseDefine.GroupVersionInfo> groupVersionList_;
        /**
         * <pre>
         *群相关信息	
         * </pre>
         *
         * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
         */
        @java.lang.Override
        public List<IMBaseDefine.GroupVersionInfo> getGroupVersionListList() {
            // Returns the internal list itself; on a built message it is frozen, so callers cannot
            // change it through this reference.
            return groupVersionList_;
        }
        /**
         * <pre>
         *群相关信息	
         * </pre>
         *
         * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
         */
        public List<? extends IMBaseDefine.GroupVersionInfoOrBuilder>
        getGroupVersionListOrBuilderList() {
            return groupVersionList_;
        }
        /**
         * <pre>
         *群相关信息	
         * </pre>
         *
         * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
         */
        @java.lang.Override
        public int getGroupVersionListCount() {
            return groupVersionList_.size();
        }
        /**
         * <pre>
         *群相关信息	
         * </pre>
         *
         * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
         */
        @java.lang.Override
        public IMBaseDefine.GroupVersionInfo getGroupVersionList(int index) {
            return groupVersionList_.get(index);
        }
        /**
         * <pre>
         *群相关信息	
         * </pre>
         *
         * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
         */
        public IMBaseDefine.GroupVersionInfoOrBuilder getGroupVersionListOrBuilder(
                int index) {
            return groupVersionList_.get(index);
        }
        /**
         * Copy-on-write for the repeated field: a shared or frozen list is replaced by a mutable
         * copy before any change.
         */
        private void ensureGroupVersionListIsMutable() {
            if (!groupVersionList_.isModifiable()) {
                groupVersionList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(groupVersionList_);
            }
        }

        private void setGroupVersionList(
                int index, IMBaseDefine.GroupVersionInfo value) {
            // Null elements are rejected up front because the list and the serializer cannot hold
            // them.
            java.util.Objects.requireNonNull(value);
            ensureGroupVersionListIsMutable();
            groupVersionList_.set(index, value);
        }
        /**
         * The builder argument is built at once, so later changes to that builder do not affect
         * the stored element.
         */
        private void setGroupVersionList(
                int index, IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
            ensureGroupVersionListIsMutable();
            groupVersionList_.set(index, builderForValue.build());
        }
        private void addGroupVersionList(IMBaseDefine.GroupVersionInfo value) {
            java.util.Objects.requireNonNull(value);
            ensureGroupVersionListIsMutable();
            groupVersionList_.add(value);
        }
        private void addGroupVersionList(
                int index, IMBaseDefine.GroupVersionInfo value) {
            java.util.Objects.requireNonNull(value);
            ensureGroupVersionListIsMutable();
            groupVersionList_.add(index, value);
        }
        private void addGroupVersionList(
                IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
            ensureGroupVersionListIsMutable();
            groupVersionList_.add(builderForValue.build());
        }
        private void addGroupVersionList(
                int index, IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
            ensureGroupVersionListIsMutable();
            groupVersionList_.add(index, builderForValue.build());
        }
        /**
         * Elements are appended after the existing ones; this call does not clear the list first.
         */
        private void addAllGroupVersionList(
                Iterable<? extends IMBaseDefine.GroupVersionInfo> values) {
            ensureGroupVersionListIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, groupVersionList_);
        }
        /**
         * Swaps in the shared empty list instead of clearing in place, so a frozen list is never
         * modified.
         */
        private void clearGroupVersionList() {
            groupVersionList_ = emptyProtobufList();
        }
        private void removeGroupVersionList(int index) {
            ensureGroupVersionListIsMutable();
            groupVersionList_.remove(index);
        }

        public static final int ATTACH_DATA_FIELD_NUMBER = 20;
        private com.google.protobuf.ByteString attachData_;
        /**
         * <pre>
         ****随心
         * </pre>
         *
         * <code>optional bytes attach_data = 20;</code>
         */
        @java.lang.Override
        public boolean hasAttachData() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <pre>
         ****随心
         * </pre>
         *
         * <code>optional bytes attach_data = 20;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getAttachData() {
            return attachData_;
        }
        /**
         * <pre>
         ****随心
         * </pre>
         *
         * <code>optional bytes attach_data = 20;</code>
         */
        private void setAttachData(com.google.protobuf.ByteString value) {
            // Null is rejected; to unset the field use clearAttachData, which also drops the
            // presence bit.
            java.util.Objects.requireNonNull(value);
            bitField0_ |= 0x00000002;
            attachData_ = value;
        }
        /**
         * <pre>
         ****随心
         * </pre>
         *
         * <code>optional bytes attach_data = 20;</code>
         */
        private void clearAttachData() {
            bitField0_ = (bitField0_ & ~0x00000002);
            // Resets to the default instance's value, which is the empty ByteString set in the
            // constructor.
            attachData_ = getDefaultInstance().getAttachData();
        }

        /**
         * Writes fields in field-number order, 1, 2, then 20, followed by any unknown fields kept
         * from parsing.
         */
        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
                // user_id is written only when its presence bit is set, so an explicitly set 0 is
                // still sent while an unset value is not.
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, userId_);
            }
            for (int i = 0; i < groupVersionList_.size(); i++) {
                output.writeMessage(2, groupVersionList_.get(i));
            }
            // attach_data is written only when set; setting it to an empty ByteString still emits
            // the field with length 0.
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(20, attachData_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * The size is cached in memoizedSerializedSize with -1 meaning not yet computed; the cache
         * is valid only because a built message is not changed afterwards.
         */
        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Only fields whose presence bit is set contribute, matching writeTo, so the computed
            // size equals the bytes written; an empty list adds nothing.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(1, userId_);
            }
            for (int i = 0; i < groupVersionList_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(2, groupVersionList_.get(i));
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Field 20 costs a two-byte tag plus the length prefix plus the bytes, e.g. 3
                // bytes of data take 2 + 1 + 3 = 6 bytes.
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(20, attachData_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static IMNormalGroupListRsp parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IMNormalGroupListRsp parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMNormalGroupListRsp parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IMNormalGroupListRsp parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMNormalGroupListRsp parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IMNormalGroupListRsp parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMNormalGroupListRsp parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static IMNormalGroupListRsp parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * follow one another on one stream.
         */
        public static IMNormalGroupListRsp parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static IMNormalGroupListRsp parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static IMNormalGroupListRsp parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static IMNormalGroupListRsp parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builders start from the empty default instance; the prototype form starts from a copy of
         * the given message's fields.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(IMNormalGroupListRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Each mutating call first runs copyOnWrite so a message already returned by build() is
         * never changed by later builder calls.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        IMNormalGroupListRsp, Builder> implements
                IMNormalGroupListRspOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             ****用户ID
             * </pre>
             *
             * <code>required uint32 user_id = 1;</code>
             */
            @java.lang.Override
            public boolean hasUserId() {
                return instance.hasUserId();
            }
            /**
             * <pre>
             ****用户ID
             * </pre>
             *
             * <code>required uint32 user_id = 1;</code>
             */
            @java.lang.Override
            public int getUserId() {
                return instance.getUserId();
            }
            /**
             * <pre>
             ****用户ID
             * </pre>
             *
             * <code>required uint32 user_id = 1;</code>
             */
            public Builder setUserId(int value) {
                copyOnWrite();
                instance.setUserId(value);
                return this;
            }
            /**
             * <pre>
             ****用户ID
             * </pre>
             *
             * <code>required uint32 user_id = 1;</code>
             */
            public Builder clearUserId() {
                copyOnWrite();
                instance.clearUserId();
                return this;
            }

            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            @java.lang.Override
            public List<IMBaseDefine.GroupVersionInfo> getGroupVersionListList() {
                // Wrapped as unmodifiable because the builder's list is still mutable; changes
                // must go through the builder methods.
                return java.util.Collections.unmodifiableList(
                        instance.getGroupVersionListList());
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            @java.lang.Override
            public int getGroupVersionListCount() {
                return instance.getGroupVersionListCount();
            }/**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            @java.lang.Override
            public IMBaseDefine.GroupVersionInfo getGroupVersionList(int index) {
                return instance.getGroupVersionList(index);
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder setGroupVersionList(
                    int index, IMBaseDefine.GroupVersionInfo value) {
                copyOnWrite();
                instance.setGroupVersionList(index, value);
                return this;
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder setGroupVersionList(
                    int index, IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setGroupVersionList(index, builderForValue);
                return this;
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder addGroupVersionList(IMBaseDefine.GroupVersionInfo value) {
                copyOnWrite();
                instance.addGroupVersionList(value);
                return this;
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder addGroupVersionList(
                    int index, IMBaseDefine.GroupVersionInfo value) {
                copyOnWrite();
                instance.addGroupVersionList(index, value);
                return this;
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder addGroupVersionList(
                    IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
                copyOnWrite();
                instance.addGroupVersionList(builderForValue);
                return this;
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder addGroupVersionList(
                    int index, IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
                copyOnWrite();
                instance.addGroupVersionList(index, builderForValue);
                return this;
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder addAllGroupVersionList(
                    Iterable<? extends IMBaseDefine.GroupVersionInfo> values) {
                copyOnWrite();
                instance.addAllGroupVersionList(values);
                return this;
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder clearGroupVersionList() {
                copyOnWrite();
                instance.clearGroupVersionList();
                return this;
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder removeGroupVersionList(int index) {
                copyOnWrite();
                instance.removeGroupVersionList(index);
                return this;
            }

            /**
             * <pre>
             ****随心
             * </pre>
             *
             * <code>optional bytes attach_data = 20;</code>
             */
            @java.lang.Override
            public boolean hasAttachData() {
                return instance.hasAttachData();
            }
            /**
             * <pre>
             ****随心
             * </pre>
             *
             * <code>optional bytes attach_data = 20;</code>
             */
            @java.lang.Override
            public com.google.protobuf.ByteString getAttachData() {
                return instance.getAttachData();
            }
            /**
             * <pre>
             ****随心
             * </pre>
             *
             * <code>optional bytes attach_data = 20;</code>
             */
            public Builder setAttachData(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setAttachData(value);
                return this;
            }
            /**
             * <pre>
             ****随心
             * </pre>
             *
             * <code>optional bytes attach_data = 20;</code>
             */
            public Builder clearAttachData() {
                copyOnWrite();
                instance.clearAttachData();
                return this;
            }

        }
        @java.lang.Override
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new IMNormalGroupListRsp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // The result encodes a boolean: DEFAULT_INSTANCE means initialized and null means
                // not; the memoized byte short-circuits repeated checks.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    ((Boolean) arg0).booleanValue();
                    // user_id is required, so a message without it is reported uninitialized even
                    // though it can still be serialized.
                    if (!hasUserId()) {
                        return null;
                    }
                    // Every nested GroupVersionInfo must itself be initialized; one incomplete
                    // element makes the whole response uninitialized.
                    for (int i = 0; i < getGroupVersionListCount(); i++) {
                        if (!getGroupVersionList(i).isInitialized()) {
                            return null;
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                // Freezes the repeated list so a built message can be shared; later mutation goes
                // through ensureGroupVersionListIsMutable, which copies first.
                case MAKE_IMMUTABLE: {
                    groupVersionList_.makeImmutable();
                    return null;
                }
                case VISIT: {
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor =
                            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                    IMNormalGroupListRsp other = (IMNormalGroupListRsp) arg1;
                    userId_ = visitor.visitInt(hasUserId(), userId_,
                            other.hasUserId(), other.userId_);
                    // The visitor decides how the two lists combine; during a merge the other
                    // list's elements are added after this list's.
                    groupVersionList_ = visitor.visitList(groupVersionList_, other.groupVersionList_);
                    attachData_ = visitor.visitByteString(hasAttachData(), attachData_,
                            other.hasAttachData(), other.attachData_);
                    // Presence bits are only OR-ed in for a merge; for other visitors the bits of
                    // this instance are left as they are.
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    java.util.Objects.requireNonNull(extensionRegistry);
                    boolean done = false;
                    // Parse loop: reads tags until tag 0 (end of input) or until parseUnknownField
                    // reports an end-group tag; unrecognized fields are kept in unknownFields so
                    // they survive re-serialization.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                bitField0_ |= 0x00000001;
                                userId_ = input.readUInt32();
                            } else if (tag == 18) {
                                // The list may be the shared immutable empty list or one frozen by
                                // MAKE_IMMUTABLE, so it must be copied before the first add or the
                                // add would throw.
                                if (!groupVersionList_.isModifiable()) {
                                    groupVersionList_ =
                                            com.google.protobuf.GeneratedMessageLite.mutableCopy(groupVersionList_);
                                }
                                groupVersionList_.add(
                                        input.readMessage(IMBaseDefine.GroupVersionInfo.parser(), extensionRegistry));
                            } else if (tag == 162) {
                                bitField0_ |= 0x00000002;
                                attachData_ = input.readBytes();
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Checked parse errors are wrapped in RuntimeException because
                            // dynamicMethod cannot throw checked exceptions; the partially parsed
                            // message is attached so callers can inspect what was read.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Double-checked lazy creation of the parser; PARSER is volatile so a parser
                // published by one thread is fully visible to others.
                case GET_PARSER: {
                    com.google.protobuf.Parser<IMNormalGroupListRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (IMNormalGroupListRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<IMNormalGroupListRsp>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    // Stores 0 for not initialized and 1 for initialized; 2 (the field's initial
                    // value) means not yet checked.
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty instance; it is used as the parse template, the builder seed and the
         * source of default field values.
         */
        private static final IMNormalGroupListRsp DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new IMNormalGroupListRsp();
        }

        public static IMNormalGroupListRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created lazily on first GET_PARSER and reused afterwards.
         */
        private static volatile com.google.protobuf.Parser<IMNormalGroupListRsp> PARSER;

        public static com.google.protobuf.Parser<IMNormalGroupListRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by the message and its builder, so code can read fields from either
     * without caring which it holds.
     */
    public interface IMNormalGroupListRspOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <pre>
         ****用户ID
         * </pre>
         *
         * <code>required uint32 user_id = 1;</code>
         */
        boolean hasUserId();
        /**
         * <pre>
         ****用户ID
         * </pre>
         *
         * <code>required uint32 user_id = 1;</code>
         */
        int getUserId();

        /**
         * <pre>
         *群相关信息	
         * </pre>
         *
         * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
         */
        List<IMBaseDefine.GroupVersionInfo> 
        getGroupVersionListList();
        /**
         * <pre>
         *群相关信息	
         * </pre>
         *
         * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
         */
        IMBaseDefine.GroupVersionInfo getGroupVersionList(int index);
        /**
         * <pre>
         *群相关信息	
         * </pre>
         *
         * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
         */
        int getGroupVersionListCount();

        /**
         * <pre>
         ****随心
         * </pre>
         *
         * <code>optional bytes attach_data = 20;</code>
         */
        boolean hasAttachData();
        /**
         * <pre>
         ****随心
         * </pre>
         *
         * <code>optional bytes attach_data = 20;</code>
         */
        com.google.protobuf.ByteString getAttachData();
    }

}
