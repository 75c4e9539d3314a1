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
    public interface IMGroupCreateReqOrBuilder extends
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
         * <code>required GroupType group_type = 2;</code>
         */
        boolean hasGroupType();
        /**
         * <code>required GroupType group_type = 2;</code>
         */
        IMBaseDefine.GroupType getGroupType();
    
    
        /**
         * <code>required string group_name = 3;</code>
         */
        boolean hasGroupName();
        /**
         * <code>required string group_name = 3;</code>
         */
        String getGroupName();
        /**
         * <code>required string group_name = 3;</code>
         */
        ByteString
            getGroupNameBytes();
    
        /**
         * <code>required string group_avatar = 4;</code>
         */
        boolean hasGroupAvatar();
        /**
         * <code>required string group_avatar = 4;</code>
         */
        String getGroupAvatar();
        /**
         * <code>required string group_avatar = 4;</code>
         */
        ByteString
            getGroupAvatarBytes();
    
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        List<Integer> getMemberIdListList();
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        int getMemberIdListCount();
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        int getMemberIdList(int index);
    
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
     * <pre>
     * 创建群
     * </pre>
     */
    public  static final class IMGroupCreateReq extends
            GeneratedMessageLite<
                IMGroupCreateReq, IMGroupCreateReq.Builder> implements
                    IMGroupCreateReqOrBuilder {
        /**
         * The private constructor sets every field to its proto default: group type number 2,
         * empty strings, an empty id list and empty bytes. DEFAULT_INSTANCE is built through this
         * constructor, so the clear methods read their reset values back from it.
         */
        private IMGroupCreateReq() {
            // Number 2 is the declared default for group_type. clearGroupType resets to the same
            // number, so a cleared message reports the same enum as a fresh one.
            this.groupType_ = 2;
            this.groupName_ = "";
            this.groupAvatar_ = "";
            memberIdList_ = emptyIntList();
            this.attachData_ = ByteString.EMPTY;
        }
        /**
         * Presence bits: 0x01 user_id, 0x02 group_type, 0x04 group_name, 0x08 group_avatar, 0x10
         * attach_data. The repeated member_id_list has no bit; its presence is its size.
         */
        private int bitField0_;
        /**
         * Three-state cache for the required-field check: 2 means not yet computed, 1 means
         * initialized, 0 means missing a required field. It is written only through
         * SET_MEMOIZED_IS_INITIALIZED.
         */
        private byte memoizedIsInitialized = 2;
        public static final int USER_ID_FIELD_NUMBER = 1;
        private int userId_;
        /**
         * <code>required uint32 user_id = 1;</code>
         */
        public boolean hasUserId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>required uint32 user_id = 1;</code>
         */
        public int getUserId() {
            return userId_;
        }
        /**
         * <code>required uint32 user_id = 1;</code>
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
    
        public static final int GROUP_TYPE_FIELD_NUMBER = 2;
        private int groupType_;
        /**
         * <code>required GroupType group_type = 2;</code>
         */
        public boolean hasGroupType() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>required GroupType group_type = 2;</code>
         */
        public IMBaseDefine.GroupType getGroupType() {
            // A stored number with no matching enum constant falls back to GROUP_TYPE_TMP rather
            // than returning null, so callers never see null here.
            IMBaseDefine.GroupType result = IMBaseDefine.GroupType.forNumber(groupType_);
            return result == null ? IMBaseDefine.GroupType.GROUP_TYPE_TMP : result;
        }
        /**
         * <code>required GroupType group_type = 2;</code>
         */
        private void setGroupType(IMBaseDefine.GroupType value) {
            // Null is rejected before the presence bit is set, so a failed call leaves both the
            // bit and the stored number unchanged.
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000002;
            groupType_ = value.getNumber();
        }
        /**
         * <code>required GroupType group_type = 2;</code>
         */
        private void clearGroupType() {
            bitField0_ = (bitField0_ & ~0x00000002);
            groupType_ = 2;
        }
    
        public static final int GROUP_NAME_FIELD_NUMBER = 3;
        private String groupName_;
        /**
         * <code>required string group_name = 3;</code>
         */
        public boolean hasGroupName() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>required string group_name = 3;</code>
         */
        public String getGroupName() {
            return groupName_;
        }
        /**
         * <code>required string group_name = 3;</code>
         */
        public ByteString
            getGroupNameBytes() {
            // A new UTF-8 ByteString is encoded on every call; callers that need the bytes
            // repeatedly should keep the result.
            return ByteString.copyFromUtf8(groupName_);
        }
        /**
         * <code>required string group_name = 3;</code>
         */
        private void setGroupName(
            String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000004;
            groupName_ = value;
        }
        /**
         * <code>required string group_name = 3;</code>
         */
        private void clearGroupName() {
            bitField0_ = (bitField0_ & ~0x00000004);
            // The reset value is taken from the default instance, which is the empty string set in
            // the constructor.
            groupName_ = getDefaultInstance().getGroupName();
        }
        /**
         * <code>required string group_name = 3;</code>
         */
        private void setGroupNameBytes(
            ByteString value) {
            Objects.requireNonNull(value);
    
            // The string is decoded before the presence bit is set. Bytes that are not valid UTF-8
            // are still accepted and decoded by toStringUtf8's replacement rules; no validation
            // happens here.
            groupName_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }
    
        public static final int GROUP_AVATAR_FIELD_NUMBER = 4;
        private String groupAvatar_;
        /**
         * <code>required string group_avatar = 4;</code>
         */
        public boolean hasGroupAvatar() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>required string group_avatar = 4;</code>
         */
        public String getGroupAvatar() {
            return groupAvatar_;
        }
        /**
         * <code>required string group_avatar = 4;</code>
         */
        public ByteString
            getGroupAvatarBytes() {
            return ByteString.copyFromUtf8(groupAvatar_);
        }
        /**
         * <code>required string group_avatar = 4;</code>
         */
        private void setGroupAvatar(
            String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000008;
            groupAvatar_ = value;
        }
        /**
         * <code>required string group_avatar = 4;</code>
         */
        private void clearGroupAvatar() {
            bitField0_ = (bitField0_ & ~0x00000008);
            groupAvatar_ = getDefaultInstance().getGroupAvatar();
        }
        /**
         * <code>required string group_avatar = 4;</code>
         */
        private void setGroupAvatarBytes(
            ByteString value) {
            Objects.requireNonNull(value);
    
            // Same order as setGroupNameBytes: decode first, then mark field 4 present.
            groupAvatar_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }
    
        public static final int MEMBER_ID_LIST_FIELD_NUMBER = 5;
        private Internal.IntList memberIdList_;
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        public List<Integer>
            getMemberIdListList() {
            // Returns the internal list itself, not a copy. After MAKE_IMMUTABLE it can no longer
            // be modified, but the Builder still wraps it as unmodifiable for its own callers.
            return memberIdList_;
        }
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        public int getMemberIdListCount() {
            return memberIdList_.size();
        }
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        public int getMemberIdList(int index) {
            return memberIdList_.getInt(index);
        }
        /**
         * Copy-on-write for the list. The shared empty list and any list frozen by MAKE_IMMUTABLE
         * are not modifiable, so they are replaced with a mutable copy before the first write.
         */
        private void ensureMemberIdListIsMutable() {
            if (!memberIdList_.isModifiable()) {
                memberIdList_ =
                    GeneratedMessageLite.mutableCopy(memberIdList_);
            }
        }
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        private void setMemberIdList(
            int index, int value) {
            // Index bounds are not checked here; an out-of-range index fails inside setInt.
            ensureMemberIdListIsMutable();
            memberIdList_.setInt(index, value);
        }
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        private void addMemberIdList(int value) {
            ensureMemberIdListIsMutable();
            memberIdList_.addInt(value);
        }
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        private void addAllMemberIdList(
            Iterable<? extends Integer> values) {
            ensureMemberIdListIsMutable();
            // The library addAll is used here; passing a null element is rejected by it, so no id
            // is added silently as null.
            AbstractMessageLite.addAll(
                    values, memberIdList_);
        }
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        private void clearMemberIdList() {
            // Clearing swaps in a fresh empty list instead of emptying the current one, so a list
            // already shared or frozen is never mutated.
            memberIdList_ = emptyIntList();
        }
    
        public static final int ATTACH_DATA_FIELD_NUMBER = 20;
        private ByteString attachData_;
        /**
         * <code>optional bytes attach_data = 20;</code>
         */
        public boolean hasAttachData() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        /**
         * <code>optional bytes attach_data = 20;</code>
         */
        public ByteString getAttachData() {
            return attachData_;
        }
        /**
         * <code>optional bytes attach_data = 20;</code>
         */
        private void setAttachData(ByteString value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000010;
            attachData_ = value;
        }
        /**
         * <code>optional bytes attach_data = 20;</code>
         */
        private void clearAttachData() {
    
            // attach_data is optional. Clearing both drops the presence bit and restores the empty
            // default, so hasAttachData and getAttachData agree.
            bitField0_ = (bitField0_ & ~0x00000010);
            attachData_ = getDefaultInstance().getAttachData();
        }
    
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
    
            // Fields are written in field-number order and only when their presence bit is set. An
            // unset required field is simply omitted here; this method does not enforce required
            // fields.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeEnum(2, groupType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeString(3, getGroupName());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeString(4, getGroupAvatar());
            }
            // Ids are written unpacked, one tag plus varint per element with tag 40. Ids above
            // Integer.MAX_VALUE are stored as negative ints and are still written as uint32.
            for (int i = 0; i < memberIdList_.size(); i++) {
                output.writeUInt32(5, memberIdList_.getInt(i));
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(20, attachData_);
            }
            // Unknown fields kept from parsing, including unrecognized group_type numbers, are
            // written back after the known fields so they survive a round trip.
            unknownFields.writeTo(output);
        }
    
        @Override
        public int getSerializedSize() {
            // -1 means not yet computed. The cached size is never reset here, which is only sound
            // because a built message is not changed afterwards.
            int size = memoizedSerializedSize;
            if (size != -1) return size;
    
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeEnumSize(2, groupType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeStringSize(3, getGroupName());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeStringSize(4, getGroupAvatar());
            }
            {
                // Sizes the unpacked encoding to match writeTo. Each id costs its varint length
                // plus one tag byte, since tag 40 fits in one byte. For example, ids 5 and 300
                // take 1 + 2 data bytes plus 2 tag bytes, 5 in total.
                int dataSize = 0;
                for (int i = 0; i < memberIdList_.size(); i++) {
                    dataSize += CodedOutputStream
                        .computeUInt32SizeNoTag(memberIdList_.getInt(i));
                }
                size += dataSize;
                // One tag byte per element. This must change if the field is switched to packed
                // encoding or renumbered above 15.
                size += 1 * getMemberIdListList().size();
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                // Field 20 has a two-byte tag, 162 encoded as a varint, and computeBytesSize
                // accounts for that.
                size += CodedOutputStream
                        .computeBytesSize(20, attachData_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }
    
        /**
         * All parse overloads read through DEFAULT_INSTANCE. Data that is not a valid message ends
         * in InvalidProtocolBufferException, and a message missing required fields is rejected by
         * the library's initialization check.
         */
        public static IMGroupCreateReq parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IMGroupCreateReq parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMGroupCreateReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IMGroupCreateReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMGroupCreateReq parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IMGroupCreateReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMGroupCreateReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static IMGroupCreateReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix, then that many bytes. This pairs with writeDelimitedTo on
         * the sending side.
         */
        public static IMGroupCreateReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static IMGroupCreateReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static IMGroupCreateReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static IMGroupCreateReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
    
        public static Builder newBuilder() {
            // A new Builder starts from a copy of the default instance, not from a shared mutable
            // object.
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(IMGroupCreateReq prototype) {
            // The builder is seeded from the prototype's values; the prototype itself is not
            // modified.
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }
    
        /**
         * <pre>
         * 创建群
         * </pre>
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        IMGroupCreateReq, Builder>
                implements
                        IMGroupCreateReqOrBuilder {
            // Construct using com.valtetia.im.protobuf.IMGroup.IMGroupCreateReq.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
    
    
            /**
             * <code>required uint32 user_id = 1;</code>
             */
            public boolean hasUserId() {
                return instance.hasUserId();
            }
            /**
             * <code>required uint32 user_id = 1;</code>
             */
            public int getUserId() {
                return instance.getUserId();
            }
            /**
             * <code>required uint32 user_id = 1;</code>
             */
            public Builder setUserId(int value) {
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
             * <code>required GroupType group_type = 2;</code>
             */
            public boolean hasGroupType() {
                return instance.hasGroupType();
            }
            /**
             * <code>required GroupType group_type = 2;</code>
             */
            public IMBaseDefine.GroupType getGroupType() {
                return instance.getGroupType();
            }
            /**
             * <code>required GroupType group_type = 2;</code>
             */
            public Builder setGroupType(IMBaseDefine.GroupType value) {
                copyOnWrite();
                instance.setGroupType(value);
                return this;
            }
            /**
             * <code>required GroupType group_type = 2;</code>
             */
            public Builder clearGroupType() {
                copyOnWrite();
                instance.clearGroupType();
                return this;
            }
    
    
            /**
             * <code>required string group_name = 3;</code>
             */
            public boolean hasGroupName() {
                return instance.hasGroupName();
            }
            /**
             * <code>required string group_name = 3;</code>
             */
            public String getGroupName() {
                return instance.getGroupName();
            }
            /**
             * <code>required string group_name = 3;</code>
             */
            public ByteString
                getGroupNameBytes() {
                return instance.getGroupNameBytes();
            }
            /**
             * <code>required string group_name = 3;</code>
             */
            public Builder setGroupName(
                    String value) {
                copyOnWrite();
                instance.setGroupName(value);
                return this;
            }
            /**
             * <code>required string group_name = 3;</code>
             */
            public Builder clearGroupName() {
                copyOnWrite();
                instance.clearGroupName();
                return this;
            }
            /**
             * <code>required string group_name = 3;</code>
             */
            public Builder setGroupNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setGroupNameBytes(value);
                return this;
            }
    
            /**
             * <code>required string group_avatar = 4;</code>
             */
            public boolean hasGroupAvatar() {
                return instance.hasGroupAvatar();
            }
            /**
             * <code>required string group_avatar = 4;</code>
             */
            public String getGroupAvatar() {
                return instance.getGroupAvatar();
            }
            /**
             * <code>required string group_avatar = 4;</code>
             */
            public ByteString
                getGroupAvatarBytes() {
                return instance.getGroupAvatarBytes();
            }
            /**
             * <code>required string group_avatar = 4;</code>
             */
            public Builder setGroupAvatar(
                    String value) {
                copyOnWrite();
                instance.setGroupAvatar(value);
                return this;
            }
            /**
             * <code>required string group_avatar = 4;</code>
             */
            public Builder clearGroupAvatar() {
                copyOnWrite();
                instance.clearGroupAvatar();
                return this;
            }
            /**
             * <code>required string group_avatar = 4;</code>
             */
            public Builder setGroupAvatarBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setGroupAvatarBytes(value);
                return this;
            }
    
            /**
             * <code>repeated uint32 member_id_list = 5;</code>
             */
            public List<Integer>
                getMemberIdListList() {
                // Read-only view so builder callers cannot bypass copyOnWrite by editing the list
                // directly.
                return Collections.unmodifiableList(
                        instance.getMemberIdListList());
            }
            /**
             * <code>repeated uint32 member_id_list = 5;</code>
             */
            public int getMemberIdListCount() {
                return instance.getMemberIdListCount();
            }
            /**
             * <code>repeated uint32 member_id_list = 5;</code>
             */
            public int getMemberIdList(int index) {
                return instance.getMemberIdList(index);
            }
            /**
             * <code>repeated uint32 member_id_list = 5;</code>
             */
            public Builder setMemberIdList(
                    int index, int value) {
                copyOnWrite();
                instance.setMemberIdList(index, value);
                return this;
            }
            /**
             * <code>repeated uint32 member_id_list = 5;</code>
             */
            public Builder addMemberIdList(int value) {
                copyOnWrite();
                instance.addMemberIdList(value);
                return this;
            }
            /**
             * <code>repeated uint32 member_id_list = 5;</code>
             */
            public Builder addAllMemberIdList(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                instance.addAllMemberIdList(values);
                return this;
            }
            /**
             * <code>repeated uint32 member_id_list = 5;</code>
             */
            public Builder clearMemberIdList() {
                copyOnWrite();
                instance.clearMemberIdList();
                return this;
            }
    
            /**
             * <code>optional bytes attach_data = 20;</code>
             */
            public boolean hasAttachData() {
                return instance.hasAttachData();
            }
            /**
             * <code>optional bytes attach_data = 20;</code>
             */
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
        /**
         * Single dispatch point the lite runtime uses for construction, the required-field check,
         * merging, parsing and parser lookup.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new IMGroupCreateReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    // A non-null return means initialized and null means not initialized. The
                    // memoized byte short-circuits repeated checks.
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;
    
                    ((Boolean) arg0).booleanValue();
                    // All four required fields must be present. Member ids and attach_data do not
                    // affect initialization.
                    if (!hasUserId()) {
                        return null;
                    }
                    if (!hasGroupType()) {
                        return null;
                    }
                    if (!hasGroupName()) {
                        return null;
                    }
                    if (!hasGroupAvatar()) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the id list so a built message's list cannot be modified. Later
                    // writes through a builder copy it first.
                    memberIdList_.makeImmutable();
                    return null;
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    IMGroupCreateReq other = (IMGroupCreateReq) arg1;
                    // When merging, a field set in other overwrites this one. The visitor decides
                    // per field using both presence flags.
                    userId_ = visitor.visitInt(hasUserId(), userId_,
                        other.hasUserId(), other.userId_);
                    groupType_ = visitor.visitInt(hasGroupType(), groupType_,
                        other.hasGroupType(), other.groupType_);
                    groupName_ = visitor.visitString(
                        hasGroupName(), groupName_,
                        other.hasGroupName(), other.groupName_);
                    groupAvatar_ = visitor.visitString(
                        hasGroupAvatar(), groupAvatar_,
                        other.hasGroupAvatar(), other.groupAvatar_);
                    // For lists, the merge visitor appends other's ids after the existing ones;
                    // duplicates are kept.
                    memberIdList_ = visitor.visitIntList(memberIdList_, other.memberIdList_);
                    attachData_ = visitor.visitByteString(
                        hasAttachData(), attachData_,
                        other.hasAttachData(), other.attachData_);
                    // Presence bits are OR-ed only on merge, so a field set on either side is
                    // reported as set afterwards.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // A registry is required even though this message declares no extensions;
                    // callers pass the empty registry.
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // Tag 0 marks end of input, which is how a message with no
                                // trailing data stops.
                                case 0:
                                    done = true;
                                    break;
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    userId_ = input.readUInt32();
                                    break;
                                }
                                case 16: {
                                    int rawValue = input.readEnum();
                                    // An unknown group_type number is not stored. It is kept as an
                                    // unknown varint so the bytes are preserved, and the presence
                                    // bit stays clear, so such a message fails the required check.
                                    if (IMBaseDefine.GroupType.forNumber(rawValue) == null) {
                                        super.mergeVarintField(2, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000002;
                                        groupType_ = rawValue;
                                    }
                                    break;
                                }
                                case 26: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000004;
                                    groupName_ = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000008;
                                    groupAvatar_ = s;
                                    break;
                                }
                                // Tag 40 is one unpacked id, matching how writeTo emits them.
                                case 40: {
                                    if (!memberIdList_.isModifiable()) {
                                        memberIdList_ =
                                            GeneratedMessageLite.mutableCopy(memberIdList_);
                                    }
                                    memberIdList_.addInt(input.readUInt32());
                                    break;
                                }
                                // Tag 42 is the packed form of field 5. It is accepted for
                                // compatibility even though this class only writes unpacked. The
                                // limit bounds the read to the declared length.
                                case 42: {
                                    int length = input.readRawVarint32();
                                    int limit = input.pushLimit(length);
                                    // Skips the copy when the packed run is empty, so an empty
                                    // payload leaves a shared empty list untouched.
                                    if (!memberIdList_.isModifiable() &&
                                        input.getBytesUntilLimit() > 0) {
                                        memberIdList_ =
                                            GeneratedMessageLite.mutableCopy(memberIdList_);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        memberIdList_.addInt(input.readUInt32());
                                    }
                                    // Restoring the outer limit is required before reading the
                                    // next tag, or later fields would be cut off.
                                    input.popLimit(limit);
                                    break;
                                }
                                // Tag 162 is field 20 with length-delimited wire type.
                                case 162: {
                                    bitField0_ |= 0x00000010;
                                    attachData_ = input.readBytes();
                                    break;
                                }
                                default: {
                                    // Unknown tags are stored for re-serialization. An end-group
                                    // tag returns false and ends the loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors are wrapped in RuntimeException with the partial
                            // message attached. The runtime is expected to unwrap them to
                            // InvalidProtocolBufferException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // fall through
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy creation. PARSER is volatile, so the parser published
                    // inside the lock is seen fully built by other threads.
                    Parser<IMGroupCreateReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (IMGroupCreateReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new DefaultInstanceBasedParser<IMGroupCreateReq>(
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
                    // A null argument records "not initialized" (0); anything else records
                    // "initialized" (1).
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }
    
    
        /**
         * Created during class initialization, after which it is treated as immutable and shared
         * by all parsers and builders.
         */
        private static final IMGroupCreateReq DEFAULT_INSTANCE = new IMGroupCreateReq();
    
        public static IMGroupCreateReq getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }
    
        private static volatile Parser<IMGroupCreateReq> PARSER;
    
        public static Parser<IMGroupCreateReq> parser() {
          return DEFAULT_INSTANCE.getParserForType();
        }
      }

}
