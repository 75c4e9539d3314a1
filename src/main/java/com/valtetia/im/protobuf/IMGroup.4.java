package com.valtetia.im.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class IMGroup {

    public interface IMGroupChangeMemberRspOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>required uint32 user_id = 1;</code>
         */
        boolean hasUserId();

        /**
         * <code>required uint32 user_id = 1;</code>
         */
        int getUserId();

        /**
         * <code>required .GroupModifyType change_type = 2;</code>
         */
        boolean hasChangeType();

        /**
         * <code>required .GroupModifyType change_type = 2;</code>
         */
        IMBaseDefine.GroupModifyType getChangeType();

        /**
         * <code>required uint32 result_code = 3;</code>
         */
        boolean hasResultCode();

        /**
         * <code>required uint32 result_code = 3;</code>
         */
        int getResultCode();

        /**
         * <code>required uint32 group_id = 4;</code>
         */
        boolean hasGroupId();

        /**
         * <code>required uint32 group_id = 4;</code>
         */
        int getGroupId();

        /**
         * <code>repeated uint32 cur_user_id_list = 5;</code>
         *
         * <pre>
         * current user id list
         * </pre>
         */
        List<Integer> getCurUserIdListList();

        /**
         * <code>repeated uint32 cur_user_id_list = 5;</code>
         *
         * <pre>
         * current user id list
         * </pre>
         */
        int getCurUserIdListCount();

        /**
         * <code>repeated uint32 cur_user_id_list = 5;</code>
         *
         * <pre>
         * current user id list
         * </pre>
         */
        int getCurUserIdList(int index);

        /**
         * <code>repeated uint32 chg_user_id_list = 6;</code>
         *
         * <pre>
         * changed user id list
         * </pre>
         */
        List<Integer> getChgUserIdListList();

        /**
         * <code>repeated uint32 chg_user_id_list = 6;</code>
         *
         * <pre>
         * changed user id list
         * </pre>
         */
        int getChgUserIdListCount();

        /**
         * <code>repeated uint32 chg_user_id_list = 6;</code>
         *
         * <pre>
         * changed user id list
         * </pre>
         */
        int getChgUserIdList(int index);

        /**
         * <code>optional bytes attach_data = 20;</code>
         */
        boolean hasAttachData();

        /**
         * <code>optional bytes attach_data = 20;</code>
         */
        ByteString getAttachData();
    }

    /**
     * Protobuf type {@code IMGroupChangeMemberRsp}
     */
    public static final class IMGroupChangeMemberRsp extends
            GeneratedMessageLite<
                    IMGroupChangeMemberRsp, IMGroupChangeMemberRsp.Builder> implements
            IMGroupChangeMemberRspOrBuilder {
        private static volatile Parser<IMGroupChangeMemberRsp> PARSER;
        /**
         * Shared empty instance. Every parse, builder and parser call starts from it, so it must
         * never be changed.
         */
        private static final IMGroupChangeMemberRsp DEFAULT_INSTANCE = new IMGroupChangeMemberRsp();

        /**
         * Presence bits: 0x01 user_id, 0x02 change_type, 0x04 result_code, 0x08 group_id, 0x10
         * attach_data. The repeated lists have no bit, and their presence is their size.
         */
        private int bitField0_;
        private int groupId_;
        private int resultCode_;
        private int userId_;
        /**
         * Tri-state cache for the required-field check: 2 means not yet checked, 1 means all
         * required fields are present, and 0 means one is missing.
         */
        private byte memoizedIsInitialized = 2;
        /**
         * The value starts at 1, not 0, so an unset change_type still reads as the enum entry
         * numbered 1. hasChangeType() stays false until bit 0x02 is set.
         */
        private int changeType_ = 1;
        private Internal.IntList curUserIdList_ = emptyIntList();
        private Internal.IntList chgUserIdList_ = emptyIntList();
        private ByteString attachData_ = ByteString.EMPTY;

        @Override
        public int getSerializedSize() {
            // A cached size of -1 means not yet computed. The cache is valid only because a built
            // message is not changed afterwards; the builder copies on write before every
            // mutation.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Each optional or required scalar adds bytes only when its presence bit is set. A set
            // value of 0 still costs its tag and one byte.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeEnumSize(2, changeType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeUInt32Size(3, resultCode_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeUInt32Size(4, groupId_);
            }
            {
                int dataSize = 0;
                for (int i = 0; i < curUserIdList_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeUInt32SizeNoTag(curUserIdList_.getInt(i));
                }
                size += dataSize;
                // Each element is counted with its own one-byte tag, so the list is sized as
                // unpacked entries. The tag for field 5, wire type 0, is (5 << 3) | 0 = 40, which
                // fits in one byte. For example, the values 1 and 300 take 1 + 2 data bytes plus 2
                // tag bytes, 5 bytes in all.
                size += 1 * getCurUserIdListList().size();
            }
            {
                int dataSize = 0;
                for (int i = 0; i < chgUserIdList_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeUInt32SizeNoTag(chgUserIdList_.getInt(i));
                }
                size += dataSize;
                // Field 6 is sized the same way as field 5: one tag byte per element plus each
                // value's varint length. Both sizes must change together with the writer if these
                // lists are ever written packed.
                size += 1 * getChgUserIdListList().size();
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBytesSize(20, attachData_);
            }
            // Unknown fields kept from parsing, including unrecognised change_type numbers, count
            // toward the size so that they are written back.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static IMGroupChangeMemberRsp parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            // All parse overloads decode into a fresh copy of DEFAULT_INSTANCE. A message missing
            // any of the four required fields is rejected by the library's initialization check.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMGroupChangeMemberRsp parseFrom(ByteBuffer data,
                                                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMGroupChangeMemberRsp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMGroupChangeMemberRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMGroupChangeMemberRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMGroupChangeMemberRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMGroupChangeMemberRsp parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static IMGroupChangeMemberRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMGroupChangeMemberRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            // The input starts with a varint length, followed by exactly that many message bytes.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static IMGroupChangeMemberRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMGroupChangeMemberRsp parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static IMGroupChangeMemberRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Builders start from the default instance, so every field begins unset and both lists
            // begin empty.
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(IMGroupChangeMemberRsp prototype) {
            // The new builder starts as a copy of the prototype's values. Later edits to the
            // builder do not affect the prototype.
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code IMGroupChangeMemberRsp}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        IMGroupChangeMemberRsp, Builder> implements
                IMGroupChangeMemberRspOrBuilder {
            // Construct using IMGroupChangeMemberRsp.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required uint32 user_id = 1;</code>
             */
            @Override
            public boolean hasUserId() {
                return instance.hasUserId();
            }

            /**
             * <code>required uint32 user_id = 1;</code>
             */
            @Override
            public int getUserId() {
                return instance.getUserId();
            }

            /**
             * <code>required uint32 user_id = 1;</code>
             */
            public Builder setUserId(int value) {
                // copyOnWrite must run before every mutation, so a message returned earlier by
                // build() is never changed by later builder calls.
                copyOnWrite();
                instance.setUserId(value);
                return this;
            }

            /**
             * <code>required uint32 user_id = 1;</code>
             */
            public Builder clearUserId() {
                copyOnWrite();
                instance.clearUserId();
                return this;
            }

            /**
             * <code>required .GroupModifyType change_type = 2;</code>
             */
            @Override
            public boolean hasChangeType() {
                return instance.hasChangeType();
            }

            /**
             * <code>required .GroupModifyType change_type = 2;</code>
             */
            @Override
            public IMBaseDefine.GroupModifyType getChangeType() {
                return instance.getChangeType();
            }

            /**
             * <code>required .GroupModifyType change_type = 2;</code>
             */
            public Builder setChangeType(IMBaseDefine.GroupModifyType value) {
                copyOnWrite();
                instance.setChangeType(value);
                return this;
            }

            /**
             * <code>required .GroupModifyType change_type = 2;</code>
             */
            public Builder clearChangeType() {
                copyOnWrite();
                instance.clearChangeType();
                return this;
            }

            /**
             * <code>required uint32 result_code = 3;</code>
             */
            @Override
            public boolean hasResultCode() {
                return instance.hasResultCode();
            }

            /**
             * <code>required uint32 result_code = 3;</code>
             */
            @Override
            public int getResultCode() {
                return instance.getResultCode();
            }

            /**
             * <code>required uint32 result_code = 3;</code>
             */
            public Builder setResultCode(int value) {
                copyOnWrite();
                instance.setResultCode(value);
                return this;
            }

            /**
             * <code>required uint32 result_code = 3;</code>
             */
            public Builder clearResultCode() {
                copyOnWrite();
                instance.clearResultCode();
                return this;
            }

            /**
             * <code>required uint32 group_id = 4;</code>
             */
            @Override
            public boolean hasGroupId() {
                return instance.hasGroupId();
            }

            /**
             * <code>required uint32 group_id = 4;</code>
             */
            @Override
            public int getGroupId() {
                return instance.getGroupId();
            }

            /**
             * <code>required uint32 group_id = 4;</code>
             */
            public Builder setGroupId(int value) {
                copyOnWrite();
                instance.setGroupId(value);
                return this;
            }

            /**
             * <code>required uint32 group_id = 4;</code>
             */
            public Builder clearGroupId() {
                copyOnWrite();
                instance.clearGroupId();
                return this;
            }

            /**
             * <code>repeated uint32 cur_user_id_list = 5;</code>
             *
             * <pre>
             * current user id list
             * </pre>
             */
            @Override
            public List<Integer>
            getCurUserIdListList() {
                // The view is read-only, so callers cannot change the instance's list without
                // going through copyOnWrite.
                return Collections.unmodifiableList(
                        instance.getCurUserIdListList());
            }

            /**
             * <code>repeated uint32 cur_user_id_list = 5;</code>
             *
             * <pre>
             * current user id list
             * </pre>
             */
            @Override
            public int getCurUserIdListCount() {
                return instance.getCurUserIdListCount();
            }

            /**
             * <code>repeated uint32 cur_user_id_list = 5;</code>
             *
             * <pre>
             * current user id list
             * </pre>
             */
            @Override
            public int getCurUserIdList(int index) {
                return instance.getCurUserIdList(index);
            }

            /**
             * <code>repeated uint32 cur_user_id_list = 5;</code>
             *
             * <pre>
             * current user id list
             * </pre>
             */
            public Builder setCurUserIdList(
                    int index, int value) {
                copyOnWrite();
                instance.setCurUserIdList(index, value);
                return this;
            }

            /**
             * <code>repeated uint32 cur_user_id_list = 5;</code>
             *
             * <pre>
             * current user id list
             * </pre>
             */
            public Builder addCurUserIdList(int value) {
                copyOnWrite();
                instance.addCurUserIdList(value);
                return this;
            }

            /**
             * <code>repeated uint32 cur_user_id_list = 5;</code>
             *
             * <pre>
             * current user id list
             * </pre>
             */
            public Builder addAllCurUserIdList(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                instance.addAllCurUserIdList(values);
                return this;
            }

            /**
             * <code>repeated uint32 cur_user_id_list = 5;</code>
             *
             * <pre>
             * current user id list
             * </pre>
             */
            public Builder clearCurUserIdList() {
                copyOnWrite();
                instance.clearCurUserIdList();
                return this;
            }

            /**
             * <code>repeated uint32 chg_user_id_list = 6;</code>
             *
             * <pre>
             * changed user id list
             * </pre>
             */
            @Override
            public List<Integer>
            getChgUserIdListList() {
                // This view is read-only for the same reason as the current-user list view.
                return Collections.unmodifiableList(
                        instance.getChgUserIdListList());
            }

            /**
             * <code>repeated uint32 chg_user_id_list = 6;</code>
             *
             * <pre>
             * changed user id list
             * </pre>
             */
            @Override
            public int getChgUserIdListCount() {
                return instance.getChgUserIdListCount();
            }

            /**
             * <code>repeated uint32 chg_user_id_list = 6;</code>
             *
             * <pre>
             * changed user id list
             * </pre>
             */
            @Override
            public int getChgUserIdList(int index) {
                return instance.getChgUserIdList(index);
            }

            /**
             * <code>repeated uint32 chg_user_id_list = 6;</code>
             *
             * <pre>
             * changed user id list
             * </pre>
             */
            public Builder setChgUserIdList(
                    int index, int value) {
                copyOnWrite();
                instance.setChgUserIdList(index, value);
                return this;
            }

            /**
             * <code>repeated uint32 chg_user_id_list = 6;</code>
             *
             * <pre>
             * changed user id list
             * </pre>
             */
            public Builder addChgUserIdList(int value) {
                copyOnWrite();
                instance.addChgUserIdList(value);
                return this;
            }

            /**
             * <code>repeated uint32 chg_user_id_list = 6;</code>
             *
             * <pre>
             * changed user id list
             * </pre>
             */
            public Builder addAllChgUserIdList(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                instance.addAllChgUserIdList(values);
                return this;
            }

            /**
             * <code>repeated uint32 chg_user_id_list = 6;</code>
             *
             * <pre>
             * changed user id list
             * </pre>
             */
            public Builder clearChgUserIdList() {
                copyOnWrite();
                instance.clearChgUserIdList();
                return this;
            }

            /**
             * <code>optional bytes attach_data = 20;</code>
             */
            @Override
            public boolean hasAttachData() {
                return instance.hasAttachData();
            }

            /**
             * <code>optional bytes attach_data = 20;</code>
             */
            @Override
            public ByteString getAttachData() {
                return instance.getAttachData();
            }

            /**
             * <code>optional bytes attach_data = 20;</code>
             */
            public Builder setAttachData(ByteString value) {
                copyOnWrite();
                instance.setAttachData(value);
                return this;
            }

            /**
             * <code>optional bytes attach_data = 20;</code>
             */
            public Builder clearAttachData() {
                copyOnWrite();
                instance.clearAttachData();
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new IMGroupChangeMemberRsp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    // The cached answer is reused: 1 returns the non-null default instance as
                    // "initialized", and 0 returns null as "not initialized".
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    ((Boolean) arg0).booleanValue();
                    // Only the four required scalar fields are checked. The repeated lists and
                    // attach_data may be empty or absent.
                    if (!hasUserId()) {
                        return null;
                    }
                    if (!hasChangeType()) {
                        return null;
                    }
                    if (!hasResultCode()) {
                        return null;
                    }
                    if (!hasGroupId()) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezing both lists makes later writes go through a copy, so a built message
                    // cannot be changed through a list it shares.
                    curUserIdList_.makeImmutable();
                    chgUserIdList_.makeImmutable();
                    return null;
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    IMGroupChangeMemberRsp other = (IMGroupChangeMemberRsp) arg1;
                    userId_ = visitor.visitInt(hasUserId(),
                            userId_, other.hasUserId(), other.userId_);
                    changeType_ = visitor.visitInt(hasChangeType(),
                            changeType_, other.hasChangeType(), other.changeType_);
                    resultCode_ = visitor.visitInt(hasResultCode(),
                            resultCode_, other.hasResultCode(), other.resultCode_);
                    groupId_ = visitor.visitInt(hasGroupId(),
                            groupId_, other.hasGroupId(), other.groupId_);
                    // Repeated fields are merged through the visitor. A merge appends the other
                    // list rather than replacing this one.
                    curUserIdList_ = visitor.visitIntList(curUserIdList_,
                            other.curUserIdList_);
                    chgUserIdList_ = visitor.visitIntList(chgUserIdList_,
                            other.chgUserIdList_);
                    attachData_ = visitor.visitByteString(hasAttachData(),
                            attachData_, other.hasAttachData(), other.attachData_);
                    // Presence bits are OR-ed in only for a merge. With another visitor the values
                    // are visited, but this message's bits are left as they were.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    // A null registry fails here, before any bytes are read.
                    Objects.requireNonNull(extensionRegistry);
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // Tag 0 means the input is exhausted, which ends this message.
                                case 0:
                                    done = true;
                                    break;
                                // Tags 8, 24 and 32 are fields 1, 3 and 4 with varint wire type,
                                // (n << 3) | 0. Each one sets its presence bit before storing the
                                // value.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    userId_ = input.readUInt32();
                                    break;
                                }
                                // Tag 16 is field 2 read as a varint enum number.
                                case 16: {
                                    int rawValue = input.readEnum();
                                    // An enum number this build does not know is not stored in
                                    // changeType_. It is kept as an unknown varint field 2, so it
                                    // survives re-serialisation. Its presence bit stays clear, so
                                    // the required check then fails for change_type.
                                    if (IMBaseDefine.GroupModifyType.forNumber(rawValue) == null) {
                                        super.mergeVarintField(2, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000002;
                                        changeType_ = rawValue;
                                    }
                                    break;
                                }
                                case 24: {
                                    bitField0_ |= 0x00000004;
                                    resultCode_ = input.readUInt32();
                                    break;
                                }
                                case 32: {
                                    bitField0_ |= 0x00000008;
                                    groupId_ = input.readUInt32();
                                    break;
                                }
                                case 40: {
                                    // A list may still be the shared immutable empty instance or a
                                    // frozen list. It must be copied before appending, or addInt
                                    // would fail.
                                    if (!curUserIdList_.isModifiable()) {
                                        curUserIdList_ =
                                                mutableCopy(curUserIdList_);
                                    }
                                    curUserIdList_.addInt(input.readUInt32());
                                    break;
                                }
                                // Tag 42 is field 5 with wire type 2, (5 << 3) | 2, the packed
                                // form. Both the packed and unpacked forms must be accepted for
                                // the same field, and values from both are appended to one list.
                                case 42: {
                                    int length = input.readRawVarint32();
                                    // The length prefix bounds the packed run. popLimit must
                                    // restore the outer limit even when the run is empty, or later
                                    // fields would be read against the wrong bound.
                                    int limit = input.pushLimit(length);
                                    // A mutable copy is made only if the run has bytes, so an
                                    // empty packed run leaves a shared immutable empty list
                                    // untouched.
                                    if (!curUserIdList_.isModifiable() &&
                                            input.getBytesUntilLimit() > 0) {
                                        curUserIdList_ =
                                                mutableCopy(curUserIdList_);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        curUserIdList_.addInt(input.readUInt32());
                                    }
                                    input.popLimit(limit);
                                    break;
                                }
                                // Tag 48 is field 6 unpacked, and tag 50 is field 6 packed. They
                                // follow the same rules as 40 and 42.
                                case 48: {
                                    if (!chgUserIdList_.isModifiable()) {
                                        chgUserIdList_ =
                                                mutableCopy(chgUserIdList_);
                                    }
                                    chgUserIdList_.addInt(input.readUInt32());
                                    break;
                                }
                                case 50: {
                                    int length = input.readRawVarint32();
                                    int limit = input.pushLimit(length);
                                    if (!chgUserIdList_.isModifiable() &&
                                            input.getBytesUntilLimit() > 0) {
                                        chgUserIdList_ =
                                                mutableCopy(chgUserIdList_);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        chgUserIdList_.addInt(input.readUInt32());
                                    }
                                    input.popLimit(limit);
                                    break;
                                }
                                // Tag 162 is field 20 with wire type 2: (20 << 3) | 2 = 162. This
                                // needs a two-byte varint tag, unlike the one-byte tags of fields
                                // 1 to 6.
                                case 162: {
                                    bitField0_ |= 0x00000010;
                                    attachData_ = input.readBytes();
                                    break;
                                }
                                default: {
                                    // parseUnknownField returns false on an end-group tag. That
                                    // ends this message, the same way as tag 0 at end of input.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors leave the dynamicMethod signature as unchecked
                            // exceptions. The partly read message is attached so callers can
                            // inspect what was decoded.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are rewrapped as InvalidProtocolBufferException,
                            // so every failure carries the unfinished message the same way.
                            throw new RuntimeException
                                    (new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // MERGE_FROM_STREAM has no return of its own and falls through to here after the
                // loop. That is why "fallthrough" is suppressed.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Double-checked lazy creation. PARSER is volatile so that a thread which sees it
                // non-null also sees a fully built parser. The lock is taken only on first use.
                case GET_PARSER: {
                    Parser<IMGroupChangeMemberRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (IMGroupChangeMemberRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<IMGroupChangeMemberRsp>(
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
                    // Only nullness of arg0 matters here: non-null stores 1 and null stores 0,
                    // matching the codes read in IS_INITIALIZED.
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            // Any operation not listed above is rejected.
            throw new UnsupportedOperationException();
        }

        public static IMGroupChangeMemberRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<IMGroupChangeMemberRsp> parser() {
            // The parser comes from the GET_PARSER case below, so every call returns the same
            // lazily created instance.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
