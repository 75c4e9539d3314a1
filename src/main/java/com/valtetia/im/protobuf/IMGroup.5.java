package com.valtetia.im.protobuf;

import com.google.protobuf.AbstractMessageLite;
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

    public interface IMGroupChangeMemberReqOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>required uint32 user_id = 1;</code>
         * @return Whether the userId field is set.
         */
        boolean hasUserId();
        /**
         * <code>required uint32 user_id = 1;</code>
         * @return The userId.
         */
        int getUserId();

        /**
         * <code>required GroupModifyType change_type = 2;</code>
         * @return Whether the changeType field is set.
         */
        boolean hasChangeType();
        /**
         * <code>required GroupModifyType change_type = 2;</code>
         * @return The changeType.
         */
        IMBaseDefine.GroupModifyType getChangeType();

        /**
         * <code>required uint32 group_id = 3;</code>
         * @return Whether the groupId field is set.
         */
        boolean hasGroupId();
        /**
         * <code>required uint32 group_id = 3;</code>
         * @return The groupId.
         */
        int getGroupId();

        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @return A list containing the memberIdList.
         */
        List<Integer> getMemberIdListList();
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @return The count of memberIdList.
         */
        int getMemberIdListCount();
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @param index The index of the element to return.
         * @return The memberIdList at the given index.
         */
        int getMemberIdList(int index);

        /**
         * <code>optional bytes attach_data = 20;</code>
         * @return Whether the attachData field is set.
         */
        boolean hasAttachData();
        /**
         * <code>optional bytes attach_data = 20;</code>
         * @return The attachData.
         */
        ByteString getAttachData();
    }
    /**
     * 群组更新，包括增加群成员，删除群成员
     */
    public  static final class IMGroupChangeMemberReq extends
            GeneratedMessageLite<
                    IMGroupChangeMemberReq, IMGroupChangeMemberReq.Builder> implements
            IMGroupChangeMemberReqOrBuilder {
        private IMGroupChangeMemberReq() {
            // The enum number 1 is the default for change_type, matching clearChangeType. It stays
            // in place until a value is set, while the presence bit remains clear.
            changeType_ = 1;
            memberIdList_ = emptyIntList();
            attachData_ = ByteString.EMPTY;
        }
        /**
         * Presence bits: 0x1 user_id, 0x2 change_type, 0x4 group_id, 0x8 attach_data.
         * member_id_list has no bit.
         */
        private int bitField0_;
        /**
         * The value 2 means the required-field check has not been run yet.
         */
        private byte memoizedIsInitialized = 2;
        public static final int USER_ID_FIELD_NUMBER = 1;
        private int userId_;
        /**
         * <code>required uint32 user_id = 1;</code>
         * @return Whether the userId field is set.
         */
        @Override
        public boolean hasUserId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>required uint32 user_id = 1;</code>
         * @return The userId.
         */
        @Override
        public int getUserId() {
            return userId_;
        }
        /**
         * <code>required uint32 user_id = 1;</code>
         * @param value The userId to set.
         */
        private void setUserId(int value) {
            bitField0_ |= 0x00000001;
            userId_ = value;
        }
        /**
         * <code>required uint32 user_id = 1;</code>
         */
        private void clearUserId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            userId_ = 0;
        }

        public static final int CHANGE_TYPE_FIELD_NUMBER = 2;
        private int changeType_;
        /**
         * <code>required GroupModifyType change_type = 2;</code>
         * @return Whether the changeType field is set.
         */
        @Override
        public boolean hasChangeType() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>required GroupModifyType change_type = 2;</code>
         * @return The changeType.
         */
        @Override
        public IMBaseDefine.GroupModifyType getChangeType() {
            // A stored number that GroupModifyType does not map reads back as
            // GROUP_MODIFY_TYPE_ADD.
            IMBaseDefine.GroupModifyType result = IMBaseDefine.GroupModifyType.forNumber(changeType_);
            return result == null ? IMBaseDefine.GroupModifyType.GROUP_MODIFY_TYPE_ADD : result;
        }
        /**
         * <code>required GroupModifyType change_type = 2;</code>
         * @param value The changeType to set.
         */
        private void setChangeType(IMBaseDefine.GroupModifyType value) {
            // A null enum value fails right away, before any state changes, so the presence bit is
            // never set without a value.
            Objects.requireNonNull(value);
            changeType_ = value.getNumber();
            bitField0_ |= 0x00000002;
        }
        /**
         * <code>required GroupModifyType change_type = 2;</code>
         */
        private void clearChangeType() {
            bitField0_ = (bitField0_ & ~0x00000002);
            changeType_ = 1;
        }

        public static final int GROUP_ID_FIELD_NUMBER = 3;
        private int groupId_;
        /**
         * <code>required uint32 group_id = 3;</code>
         * @return Whether the groupId field is set.
         */
        @Override
        public boolean hasGroupId() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>required uint32 group_id = 3;</code>
         * @return The groupId.
         */
        @Override
        public int getGroupId() {
            return groupId_;
        }
        /**
         * <code>required uint32 group_id = 3;</code>
         * @param value The groupId to set.
         */
        private void setGroupId(int value) {
            bitField0_ |= 0x00000004;
            groupId_ = value;
        }
        /**
         * <code>required uint32 group_id = 3;</code>
         */
        private void clearGroupId() {
            bitField0_ = (bitField0_ & ~0x00000004);
            groupId_ = 0;
        }

        public static final int MEMBER_ID_LIST_FIELD_NUMBER = 4;
        private Internal.IntList memberIdList_;
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @return A list containing the memberIdList.
         */
        @Override
        public List<Integer>
        getMemberIdListList() {
            return memberIdList_;
        }
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @return The count of memberIdList.
         */
        @Override
        public int getMemberIdListCount() {
            return memberIdList_.size();
        }
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @param index The index of the element to return.
         * @return The memberIdList at the given index.
         */
        @Override
        public int getMemberIdList(int index) {
            return memberIdList_.getInt(index);
        }
        /**
         * Before any in-place edit, a list that is immutable or shared with another instance is
         * swapped for a private copy. Skipping this would change the default instance or a built
         * message.
         */
        private void ensureMemberIdListIsMutable() {
            Internal.IntList tmp = memberIdList_;
            if (!tmp.isModifiable()) {
                memberIdList_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @param index The index to set the value at.
         * @param value The memberIdList to set.
         */
        private void setMemberIdList(
                int index, int value) {
            ensureMemberIdListIsMutable();
            memberIdList_.setInt(index, value);
        }
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @param value The memberIdList to add.
         */
        private void addMemberIdList(int value) {
            ensureMemberIdListIsMutable();
            memberIdList_.addInt(value);
        }
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @param values The memberIdList to add.
         */
        private void addAllMemberIdList(
                Iterable<? extends Integer> values) {
            ensureMemberIdListIsMutable();
            AbstractMessageLite.
                    addAll(values, memberIdList_);
        }
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         */
        private void clearMemberIdList() {
            // Clearing shares the empty immutable list. The next add makes a fresh copy through
            // ensureMemberIdListIsMutable.
            memberIdList_ = emptyIntList();
        }

        public static final int ATTACH_DATA_FIELD_NUMBER = 20;
        private ByteString attachData_;
        /**
         * <code>optional bytes attach_data = 20;</code>
         * @return Whether the attachData field is set.
         */
        @Override
        public boolean hasAttachData() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>optional bytes attach_data = 20;</code>
         * @return The attachData.
         */
        @Override
        public ByteString getAttachData() {
            return attachData_;
        }
        /**
         * <code>optional bytes attach_data = 20;</code>
         * @param value The attachData to set.
         */
        private void setAttachData(ByteString value) {
            // A null value is rejected before the bit is set. An empty ByteString is allowed and
            // still counts as present.
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000008;
            attachData_ = value;
        }
        /**
         * <code>optional bytes attach_data = 20;</code>
         */
        private void clearAttachData() {
            bitField0_ = (bitField0_ & ~0x00000008);
            // Clearing restores the default instance's value, the empty ByteString set in the
            // constructor.
            attachData_ = getDefaultInstance().getAttachData();
        }

        /**
         * Only fields whose presence bit is set are written, in field-number order. Unknown fields
         * come last, so a message passed through unchanged keeps data this build cannot read.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeEnum(2, changeType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt32(3, groupId_);
            }
            // Members are written unpacked, one tag per value, to match the size computed in
            // getSerializedSize.
            for (int i = 0; i < memberIdList_.size(); i++) {
                output.writeUInt32(4, memberIdList_.getInt(i));
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(20, attachData_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // A value of -1 means the size has not been computed yet. The cached size stays valid
            // only while the fields do not change after the first call.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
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
                        .computeUInt32Size(3, groupId_);
            }
            {
                int dataSize = 0;
                for (int i = 0; i < memberIdList_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeUInt32SizeNoTag(memberIdList_.getInt(i));
                }
                size += dataSize;
                // Each unpacked element carries a one-byte tag, 0x20. For example, the members 5
                // and 300 take 1 + 2 data bytes plus 2 tag bytes, 5 bytes in all.
                size += 1 * getMemberIdListList().size();
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(20, attachData_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static IMGroupChangeMemberReq parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IMGroupChangeMemberReq parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMGroupChangeMemberReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IMGroupChangeMemberReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMGroupChangeMemberReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IMGroupChangeMemberReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMGroupChangeMemberReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static IMGroupChangeMemberReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static IMGroupChangeMemberReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static IMGroupChangeMemberReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static IMGroupChangeMemberReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static IMGroupChangeMemberReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(IMGroupChangeMemberReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * 群组更新，包括增加群成员，删除群成员
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        IMGroupChangeMemberReq, Builder> implements
                IMGroupChangeMemberReqOrBuilder {
            // Construct using com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberReq.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required uint32 user_id = 1;</code>
             * @return Whether the userId field is set.
             */
            @Override
            public boolean hasUserId() {
                return instance.hasUserId();
            }
            /**
             * <code>required uint32 user_id = 1;</code>
             * @return The userId.
             */
            @Override
            public int getUserId() {
                return instance.getUserId();
            }
            /**
             * <code>required uint32 user_id = 1;</code>
             * @param value The userId to set.
             * @return This builder for chaining.
             */
            public Builder setUserId(int value) {
                // Each builder mutation first copies the instance if it is shared with a message
                // already built, so built messages stay unchanged.
                copyOnWrite();
                instance.setUserId(value);
                return this;
            }
            /**
             * <code>required uint32 user_id = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearUserId() {
                copyOnWrite();
                instance.clearUserId();
                return this;
            }

            /**
             * <code>required GroupModifyType change_type = 2;</code>
             * @return Whether the changeType field is set.
             */
            @Override
            public boolean hasChangeType() {
                return instance.hasChangeType();
            }
            /**
             * <code>required GroupModifyType change_type = 2;</code>
             * @return The changeType.
             */
            @Override
            public IMBaseDefine.GroupModifyType getChangeType() {
                return instance.getChangeType();
            }
            /**
             * <code>required GroupModifyType change_type = 2;</code>
             * @param value The changeType to set.
             * @return This builder for chaining.
             */
            public Builder setChangeType(IMBaseDefine.GroupModifyType value) {
                copyOnWrite();
                instance.setChangeType(value);
                return this;
            }
            /**
             * <code>required GroupModifyType change_type = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearChangeType() {
                copyOnWrite();
                instance.clearChangeType();
                return this;
            }

            /**
             * <code>required uint32 group_id = 3;</code>
             * @return Whether the groupId field is set.
             */
            @Override
            public boolean hasGroupId() {
                return instance.hasGroupId();
            }
            /**
             * <code>required uint32 group_id = 3;</code>
             * @return The groupId.
             */
            @Override
            public int getGroupId() {
                return instance.getGroupId();
            }
            /**
             * <code>required uint32 group_id = 3;</code>
             * @param value The groupId to set.
             * @return This builder for chaining.
             */
            public Builder setGroupId(int value) {
                copyOnWrite();
                instance.setGroupId(value);
                return this;
            }
            /**
             * <code>required uint32 group_id = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearGroupId() {
                copyOnWrite();
                instance.clearGroupId();
                return this;
            }

            /**
             * <code>repeated uint32 member_id_list = 4;</code>
             * @return A list containing the memberIdList.
             */
            @Override
            public List<Integer>
            getMemberIdListList() {
                // The list is wrapped so callers cannot change the builder's list without going
                // through copyOnWrite.
                return Collections.unmodifiableList(
                        instance.getMemberIdListList());
            }
            /**
             * <code>repeated uint32 member_id_list = 4;</code>
             * @return The count of memberIdList.
             */
            @Override
            public int getMemberIdListCount() {
                return instance.getMemberIdListCount();
            }
            /**
             * <code>repeated uint32 member_id_list = 4;</code>
             * @param index The index of the element to return.
             * @return The memberIdList at the given index.
             */
            @Override
            public int getMemberIdList(int index) {
                return instance.getMemberIdList(index);
            }
            /**
             * <code>repeated uint32 member_id_list = 4;</code>
             * @param index The index to set the value at.
             * @param value The memberIdList to set.
             * @return This builder for chaining.
             */
            public Builder setMemberIdList(
                    int index, int value) {
                copyOnWrite();
                instance.setMemberIdList(index, value);
                return this;
            }
            /**
             * <code>repeated uint32 member_id_list = 4;</code>
             * @param value The memberIdList to add.
             * @return This builder for chaining.
             */
            public Builder addMemberIdList(int value) {
                copyOnWrite();
                instance.addMemberIdList(value);
                return this;
            }
            /**
             * <code>repeated uint32 member_id_list = 4;</code>
             * @param values The memberIdList to add.
             * @return This builder for chaining.
             */
            public Builder addAllMemberIdList(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                instance.addAllMemberIdList(values);
                return this;
            }
            /**
             * <code>repeated uint32 member_id_list = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearMemberIdList() {
                copyOnWrite();
                instance.clearMemberIdList();
                return this;
            }

            /**
             * <code>optional bytes attach_data = 20;</code>
             * @return Whether the attachData field is set.
             */
            @Override
            public boolean hasAttachData() {
                return instance.hasAttachData();
            }
            /**
             * <code>optional bytes attach_data = 20;</code>
             * @return The attachData.
             */
            @Override
            public ByteString getAttachData() {
                return instance.getAttachData();
            }
            /**
             * <code>optional bytes attach_data = 20;</code>
             * @param value The attachData to set.
             * @return This builder for chaining.
             */
            public Builder setAttachData(ByteString value) {
                copyOnWrite();
                instance.setAttachData(value);
                return this;
            }
            /**
             * <code>optional bytes attach_data = 20;</code>
             * @return This builder for chaining.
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
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new IMGroupChangeMemberReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // The result is cached in memoizedIsInitialized: 2 means not yet computed, 1 means
                // initialized, 0 means not. A non-null return means all three required fields are
                // set, and null means at least one is missing.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // the memoize flag is unboxed but not used
                    ((Boolean) arg0).booleanValue();
                    // Only user_id, change_type and group_id are required. An empty member_id_list
                    // and an absent attach_data still pass.
                    if (!hasUserId()) {
                        return null;
                    }
                    if (!hasChangeType()) {
                        return null;
                    }
                    if (!hasGroupId()) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // This freezes the member list so a built message cannot be changed. Later
                    // mutations must copy the list first through ensureMemberIdListIsMutable.
                    memberIdList_.makeImmutable();
                    return null;
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    IMGroupChangeMemberReq other = (IMGroupChangeMemberReq) arg1;
                    userId_ = visitor.visitInt(hasUserId(), userId_,
                            other.hasUserId(), other.userId_);
                    changeType_ = visitor.visitInt(hasChangeType(), changeType_,
                            other.hasChangeType(), other.changeType_);
                    groupId_ = visitor.visitInt(hasGroupId(), groupId_,
                            other.hasGroupId(), other.groupId_);
                    // The member list goes through the visitor with no presence bit, because for a
                    // repeated field an empty list counts as absent.
                    memberIdList_ = visitor.visitIntList(memberIdList_, other.memberIdList_);
                    attachData_ = visitor.visitByteString(hasAttachData(), attachData_,
                            other.hasAttachData(), other.attachData_);
                    // Presence bits are combined only on a merge. Any other visitor leaves
                    // bitField0_ as it was.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    Objects.requireNonNull((ExtensionRegistryLite) arg1);
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    userId_ = input.readUInt32();
                                    break;
                                }
                                case 16: {
                                    // An enum number this build does not know is kept as an
                                    // unknown varint field 2. It is written back out on
                                    // serialization, but hasChangeType stays false and changeType_
                                    // keeps its old value.
                                    int rawValue = input.readEnum();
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
                                    groupId_ = input.readUInt32();
                                    break;
                                }
                                // Tag 32 is field 4 with wire type 0, one unpacked value per tag.
                                // Senders may use either form, and both append to the same list.
                                case 32: {
                                    if (!memberIdList_.isModifiable()) {
                                        memberIdList_ =
                                                GeneratedMessageLite.mutableCopy(memberIdList_);
                                    }
                                    memberIdList_.addInt(input.readUInt32());
                                    break;
                                }
                                // Tag 34 is field 4 with wire type 2, the packed form of
                                // member_id_list. The length prefix sets a limit, uint32 values
                                // are read until it is used up, and the old limit is restored
                                // afterwards. An empty packed run adds nothing and leaves the list
                                // unchanged.
                                case 34: {
                                    // packed encoding of member_id_list
                                    int limit = input.pushLimit(input.readRawVarint32());
                                    // The list is copied only when the packed run has bytes, so an
                                    // empty run never replaces the shared immutable list.
                                    if (!memberIdList_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                        memberIdList_ =
                                                GeneratedMessageLite.mutableCopy(memberIdList_);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        memberIdList_.addInt(input.readUInt32());
                                    }
                                    input.popLimit(limit);
                                    break;
                                }
                                // Tag 162 is field 20 with wire type 2, (20 << 3) | 2. Its tag
                                // takes two varint bytes, unlike the one-byte tags of fields 1 to
                                // 4.
                                case 162: {
                                    bitField0_ |= 0x00000008;
                                    attachData_ = input.readBytes();
                                    break;
                                }
                                default: {
                                    // When parseUnknownField returns false, parsing stops at an
                                    // end-group tag. Any other unknown field is kept in
                                    // unknownFields.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in RuntimeException and carry the partially
                        // filled message. An IOException is first turned into
                        // InvalidProtocolBufferException so callers see a single error type.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // The parser is created lazily with double-checked locking. PARSER is volatile, so
                // other threads see it fully constructed.
                case GET_PARSER: {
                    Parser<IMGroupChangeMemberReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (IMGroupChangeMemberReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<IMGroupChangeMemberReq>(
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
                    // Any non-null argument caches the result as initialized, and null caches it
                    // as not initialized.
                    byte isInitialized = (byte) ((arg0 == null) ? 0 : 1);
                    memoizedIsInitialized = isInitialized;
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * The default instance is the prototype for builders and parsers, and it is also returned
         * on successful parse merges. It must never be mutated.
         */
        private static final IMGroupChangeMemberReq DEFAULT_INSTANCE = new IMGroupChangeMemberReq();

        public static IMGroupChangeMemberReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<IMGroupChangeMemberReq> PARSER;

        public static Parser<IMGroupChangeMemberReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
