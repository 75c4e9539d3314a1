package com.valtetia.im.protobuf;

public final class IMGroup {
  /**
   * Response to a group-create request. user_id, result_code and group_name are required, so
   * IS_INITIALIZED fails while any of them is unset. group_id and attach_data are optional, and
   * user_id_list may hold zero or more ids.
   */
  public static final class IMGroupCreateRsp extends
      com.google.protobuf.GeneratedMessageLite<
          IMGroupCreateRsp, IMGroupCreateRsp.Builder> implements
      IMGroupCreateRspOrBuilder {
    /**
     * Non-primitive fields start as empty values rather than null, so the getters never return
     * null on a fresh or default instance.
     */
    private IMGroupCreateRsp() {
      groupName_ = "";
      userIdList_ = emptyIntList();
      attachData_ = com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * Holds one presence bit per singular field: 0x01 user_id, 0x02 result_code, 0x04 group_id,
     * 0x08 group_name, 0x10 attach_data. The repeated user_id_list has no bit; its presence is its
     * size.
     */
    private int bitField0_;
    /**
     * Three states for the cached result: 2 means not yet computed, 1 means initialized, 0 means
     * missing a required field. SET_MEMOIZED_IS_INITIALIZED writes only 1 or 0.
     */
    private byte memoizedIsInitialized = 2;
    public static final int USER_ID_FIELD_NUMBER = 1;
    private int userId_;
    /**
     * <pre>
     * 请求端id， int32类型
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
     * 请求端id， int32类型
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
     * 请求端id， int32类型
     * </pre>
     *
     * <code>required uint32 user_id = 1;</code>
     */
    private void setUserId(int value) {
      bitField0_ |= 0x00000001;
      userId_ = value;
    }
    /**
     * <pre>
     * 请求端id， int32类型
     * </pre>
     *
     * <code>required uint32 user_id = 1;</code>
     */
    private void clearUserId() {
      // The bit and the value are reset together, so that hasUserId() turns false and getUserId()
      // returns 0 again.
      bitField0_ = (bitField0_ & ~0x00000001);
      userId_ = 0;
    }

    public static final int RESULT_CODE_FIELD_NUMBER = 2;
    private int resultCode_;
    /**
     * <pre>
     * 创建群组结果，int32类型
     * </pre>
     *
     * <code>required uint32 result_code = 2;</code>
     */
    @java.lang.Override
    public boolean hasResultCode() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     * 创建群组结果，int32类型
     * </pre>
     *
     * <code>required uint32 result_code = 2;</code>
     */
    @java.lang.Override
    public int getResultCode() {
      return resultCode_;
    }
    /**
     * <pre>
     * 创建群组结果，int32类型
     * </pre>
     *
     * <code>required uint32 result_code = 2;</code>
     */
    private void setResultCode(int value) {
      bitField0_ |= 0x00000002;
      resultCode_ = value;
    }
    /**
     * <pre>
     * 创建群组结果，int32类型
     * </pre>
     *
     * <code>required uint32 result_code = 2;</code>
     */
    private void clearResultCode() {
      bitField0_ = (bitField0_ & ~0x00000002);
      resultCode_ = 0;
    }

    public static final int GROUP_ID_FIELD_NUMBER = 3;
    private int groupId_;
    /**
     * <pre>
     * 群组id，用于关联新建立的群组，int32类型
     * </pre>
     *
     * <code>optional uint32 group_id = 3;</code>
     */
    @java.lang.Override
    public boolean hasGroupId() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     * 群组id，用于关联新建立的群组，int32类型
     * </pre>
     *
     * <code>optional uint32 group_id = 3;</code>
     */
    @java.lang.Override
    public int getGroupId() {
      return groupId_;
    }
    /**
     * <pre>
     * 群组id，用于关联新建立的群组，int32类型
     * </pre>
     *
     * <code>optional uint32 group_id = 3;</code>
     */
    private void setGroupId(int value) {
      bitField0_ |= 0x00000004;
      groupId_ = value;
    }
    /**
     * <pre>
     * 群组id，用于关联新建立的群组，int32类型
     * </pre>
     *
     * <code>optional uint32 group_id = 3;</code>
     */
    private void clearGroupId() {
      bitField0_ = (bitField0_ & ~0x00000004);
      groupId_ = 0;
    }

    public static final int GROUP_NAME_FIELD_NUMBER = 4;
    private java.lang.String groupName_;
    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    @java.lang.Override
    public boolean hasGroupName() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    @java.lang.Override
    public java.lang.String getGroupName() {
      return groupName_;
    }
    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getGroupNameBytes() {
      // A new UTF-8 encoding is built from the stored String on every call. Callers in a loop pay
      // that cost each time.
      return com.google.protobuf.ByteString.copyFromUtf8(groupName_);
    }
    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    private void setGroupName(
        java.lang.String value) {
      // A null name would set the presence bit with no value behind it. The null check runs first,
      // so a rejected call leaves the bit unchanged.
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00000008;
      groupName_ = value;
    }
    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    private void clearGroupName() {
      bitField0_ = (bitField0_ & ~0x00000008);
      // The name is reset to the default instance's value, which is the empty string set in the
      // private constructor.
      groupName_ = getDefaultInstance().getGroupName();
    }
    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    private void setGroupNameBytes(
        com.google.protobuf.ByteString value) {
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00000008;
      // The bytes are decoded and kept as a String. Bytes that are not valid UTF-8 are not
      // rejected here; they are decoded as-is.
      groupName_ = value.toStringUtf8();
    }

    public static final int USER_ID_LIST_FIELD_NUMBER = 5;
    private com.google.protobuf.Internal.IntList userIdList_;
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    @java.lang.Override    
    public java.util.List<java.lang.Integer>
        getUserIdListList() {
      // Returns the live backing list, not a copy. The Builder wraps it in an unmodifiable view
      // before handing it out.
      return userIdList_;
    }
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    @java.lang.Override
    public int getUserIdListCount() {
      return userIdList_.size();
    }
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    @java.lang.Override
    public int getUserIdList(int index) {
      return userIdList_.getInt(index);
    }
    /**
     * Lists taken from a parsed or built message may be frozen by MAKE_IMMUTABLE. Any mutation
     * must go through this method, which swaps in a modifiable copy so the shared frozen list is
     * never changed.
     */
    private void ensureUserIdListIsMutable() {
      if (!userIdList_.isModifiable()) {
        userIdList_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(userIdList_);
       }
    }
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    private void setUserIdList(
        int index, int value) {
      ensureUserIdListIsMutable();
      // setInt throws if index is outside 0..size-1. It replaces an element and never appends one.
      userIdList_.setInt(index, value);
    }
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    private void addUserIdList(int value) {
      ensureUserIdListIsMutable();
      userIdList_.addInt(value);
    }
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    private void addAllUserIdList(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      ensureUserIdListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, userIdList_);
    }
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    private void clearUserIdList() {
      // This drops the reference instead of emptying the list in place, because the old list may
      // still be shared with another message.
      userIdList_ = emptyIntList();
    }

    public static final int ATTACH_DATA_FIELD_NUMBER = 20;
    /**
     * Field 20 lies above 15, so its key takes two bytes on the wire; computeBytesSize accounts
     * for that.
     */
    private com.google.protobuf.ByteString attachData_;
    /**
     * <pre>
     * 透传参数
     * </pre>
     *
     * <code>optional bytes attach_data = 20;</code>
     */
    @java.lang.Override
    public boolean hasAttachData() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <pre>
     * 透传参数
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
     * 透传参数
     * </pre>
     *
     * <code>optional bytes attach_data = 20;</code>
     */
    private void setAttachData(com.google.protobuf.ByteString value) {
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00000010;
      attachData_ = value;
    }
    /**
     * <pre>
     * 透传参数
     * </pre>
     *
     * <code>optional bytes attach_data = 20;</code>
     */
    private void clearAttachData() {
      bitField0_ = (bitField0_ & ~0x00000010);
      attachData_ = getDefaultInstance().getAttachData();
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fields are written in ascending field-number order, with each singular field only when its
      // presence bit is set. A field that was set to 0 is still written.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, userId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, resultCode_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, groupId_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeString(4, getGroupName());
      }
      // user_id_list is written unpacked: one key plus one varint per element. An empty list
      // writes nothing.
      for (int i = 0; i < userIdList_.size(); i++) {
        output.writeUInt32(5, userIdList_.getInt(i));
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(20, attachData_);
      }
      // Unknown fields kept from parsing are written last, so data this class does not know
      // survives a parse-and-reserialize round trip.
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. The result is cached because the message is
      // not meant to change after it is built.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, userId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, resultCode_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, groupId_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getGroupName());
      }
      {
        int dataSize = 0;
        for (int i = 0; i < userIdList_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeUInt32SizeNoTag(userIdList_.getInt(i));
        }
        size += dataSize;
        // Each unpacked element needs its own one-byte key, since (5 << 3) | 0 = 40 fits in one
        // varint byte. For example, ids {1, 300} cost 1 + 2 data bytes plus 2 key bytes, which is
        // 5 bytes in total.
        size += 1 * getUserIdListList().size();
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(20, attachData_);
      }
      size += unknownFields.getSerializedSize();
      // This cache must stay consistent with writeTo. Any change to the written fields must be
      // made in both methods.
      memoizedSerializedSize = size;
      return size;
    }

    public static IMGroupCreateRsp parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IMGroupCreateRsp parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IMGroupCreateRsp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IMGroupCreateRsp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IMGroupCreateRsp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IMGroupCreateRsp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IMGroupCreateRsp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static IMGroupCreateRsp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static IMGroupCreateRsp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static IMGroupCreateRsp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static IMGroupCreateRsp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static IMGroupCreateRsp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Builders start from the shared default instance and copy it only on their first write,
      // through copyOnWrite.
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(IMGroupCreateRsp prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          IMGroupCreateRsp, Builder> implements
        IMGroupCreateRspOrBuilder {
      // Construct using com.valtetia.im.protobuf.IMGroup.IMGroupCreateRsp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 请求端id， int32类型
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
       * 请求端id， int32类型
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
       * 请求端id， int32类型
       * </pre>
       *
       * <code>required uint32 user_id = 1;</code>
       */
      public Builder setUserId(int value) {
        // copyOnWrite comes before every mutation, so an instance already returned by build() is
        // never changed by later builder calls.
        copyOnWrite();
        instance.setUserId(value);
        return this;
      }
      /**
       * <pre>
       * 请求端id， int32类型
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
       * 创建群组结果，int32类型
       * </pre>
       *
       * <code>required uint32 result_code = 2;</code>
       */
      @java.lang.Override
      public boolean hasResultCode() {
        return instance.hasResultCode();
      }
      /**
       * <pre>
       * 创建群组结果，int32类型
       * </pre>
       *
       * <code>required uint32 result_code = 2;</code>
       */
      @java.lang.Override
      public int getResultCode() {
        return instance.getResultCode();
      }
      /**
       * <pre>
       * 创建群组结果，int32类型
       * </pre>
       *
       * <code>required uint32 result_code = 2;</code>
       */
      public Builder setResultCode(int value) {
        copyOnWrite();
        instance.setResultCode(value);
        return this;
      }
      /**
       * <pre>
       * 创建群组结果，int32类型
       * </pre>
       *
       * <code>required uint32 result_code = 2;</code>
       */
      public Builder clearResultCode() {
        copyOnWrite();
        instance.clearResultCode();
        return this;
      }

      /**
       * <pre>
       * 群组id，用于关联新建立的群组，int32类型
       * </pre>
       *
       * <code>optional uint32 group_id = 3;</code>
       */
      @java.lang.Override
      public boolean hasGroupId() {
        return instance.hasGroupId();
      }
      /**
       * <pre>
       * 群组id，用于关联新建立的群组，int32类型
       * </pre>
       *
       * <code>optional uint32 group_id = 3;</code>
       */
      @java.lang.Override
      public int getGroupId() {
        return instance.getGroupId();
      }
      /**
       * <pre>
       * 群组id，用于关联新建立的群组，int32类型
       * </pre>
       *
       * <code>optional uint32 group_id = 3;</code>
       */
      public Builder setGroupId(int value) {
        copyOnWrite();
        instance.setGroupId(value);
        return this;
      }
      /**
       * <pre>
       * 群组id，用于关联新建立的群组，int32类型
       * </pre>
       *
       * <code>optional uint32 group_id = 3;</code>
       */
      public Builder clearGroupId() {
        copyOnWrite();
        instance.clearGroupId();
        return this;
      }

      /**
       * <pre>
       * 群组名称，utf-8
       * </pre>
       *
       * <code>required string group_name = 4;</code>
       */
      @java.lang.Override
      public boolean hasGroupName() {
        return instance.hasGroupName();
      }
      /**
       * <pre>
       * 群组名称，utf-8
       * </pre>
       *
       * <code>required string group_name = 4;</code>
       */
      @java.lang.Override
      public java.lang.String getGroupName() {
        return instance.getGroupName();
      }
      /**
       * <pre>
       * 群组名称，utf-8
       * </pre>
       *
       * <code>required string group_name = 4;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getGroupNameBytes() {
        return instance.getGroupNameBytes();
      }
      /**
       * <pre>
       * 群组名称，utf-8
       * </pre>
       *
       * <code>required string group_name = 4;</code>
       */
      public Builder setGroupName(
          java.lang.String value) {
        copyOnWrite();
        instance.setGroupName(value);
        return this;
      }
      /**
       * <pre>
       * 群组名称，utf-8
       * </pre>
       *
       * <code>required string group_name = 4;</code>
       */
      public Builder clearGroupName() {
        copyOnWrite();
        instance.clearGroupName();
        return this;
      }
      /**
       * <pre>
       * 群组名称，utf-8
       * </pre>
       *
       * <code>required string group_name = 4;</code>
       */
      public Builder setGroupNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setGroupNameBytes(value);
        return this;
      }

      /**
       * <pre>
       * 群组成员的id列表，是int32类型
       * </pre>
       *
       * <code>repeated uint32 user_id_list = 5;</code>
       */
      @java.lang.Override
      public java.util.List<java.lang.Integer>
          getUserIdListList() {
        // The wrapper stops callers from editing the instance's list directly, which would bypass
        // copyOnWrite.
        return java.util.Collections.unmodifiableList(
            instance.getUserIdListList());
      }
      /**
       * <pre>
       * 群组成员的id列表，是int32类型
       * </pre>
       *
       * <code>repeated uint32 user_id_list = 5;</code>
       */
      @java.lang.Override
      public int getUserIdListCount() {
        return instance.getUserIdListCount();
      }/**
       * <pre>
       * 群组成员的id列表，是int32类型
       * </pre>
       *
       * <code>repeated uint32 user_id_list = 5;</code>
       */
      @java.lang.Override
      public int getUserIdList(int index) {
        return instance.getUserIdList(index);
      }
      /**
       * <pre>
       * 群组成员的id列表，是int32类型
       * </pre>
       *
       * <code>repeated uint32 user_id_list = 5;</code>
       */
      public Builder setUserIdList(
          int index, int value) {
        copyOnWrite();
        instance.setUserIdList(index, value);
        return this;
      }
      /**
       * <pre>
       * 群组成员的id列表，是int32类型
       * </pre>
       *
       * <code>repeated uint32 user_id_list = 5;</code>
       */
      public Builder addUserIdList(int value) {
        copyOnWrite();
        instance.addUserIdList(value);
        return this;
      }
      /**
       * <pre>
       * 群组成员的id列表，是int32类型
       * </pre>
       *
       * <code>repeated uint32 user_id_list = 5;</code>
       */
      public Builder addAllUserIdList(
          java.lang.Iterable<? extends java.lang.Integer> values) {
        copyOnWrite();
        instance.addAllUserIdList(values);
        return this;
      }
      /**
       * <pre>
       * 群组成员的id列表，是int32类型
       * </pre>
       *
       * <code>repeated uint32 user_id_list = 5;</code>
       */
      public Builder clearUserIdList() {
        copyOnWrite();
        instance.clearUserIdList();
        return this;
      }

      /**
       * <pre>
       * 透传参数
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
       * 透传参数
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
       * 透传参数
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
       * 透传参数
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
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // This is a plain new instance with empty defaults; parsing fills it through
          // MERGE_FROM_STREAM.
          return new IMGroupCreateRsp();
        }
        case NEW_BUILDER: {
          return new IMGroupCreateRsp.Builder();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          // A cached 1 or 0 short-circuits the check. A non-null return means initialized and null
          // means not initialized.
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // the memoize flag is read but the result is not memoized here
          ((Boolean) arg0).booleanValue();
          // Only the three required fields are checked. The optional fields and the list never
          // make a message uninitialized.
          if (!hasUserId()) {
            return null;
          }
          if (!hasResultCode()) {
            return null;
          }
          if (!hasGroupName()) {
            return null;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the list so the finished message can be shared; later edits go through
          // mutableCopy instead.
          userIdList_.makeImmutable();
          return null;
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
           IMGroupCreateRsp other = (IMGroupCreateRsp) arg1;
          userId_ = visitor.visitInt(hasUserId(), userId_,
              other.hasUserId(), other.userId_);
          resultCode_ = visitor.visitInt(hasResultCode(), resultCode_,
              other.hasResultCode(), other.resultCode_);
          groupId_ = visitor.visitInt(hasGroupId(), groupId_,
              other.hasGroupId(), other.groupId_);
          groupName_ = visitor.visitString(hasGroupName(), groupName_,
              other.hasGroupName(), other.groupName_);
          userIdList_= visitor.visitIntList(userIdList_, other.userIdList_);
          attachData_ = visitor.visitByteString(hasAttachData(), attachData_,
              other.hasAttachData(), other.attachData_);
          // Presence bits are OR-ed only for the merge visitor, so a merge keeps every field set
          // in either message. Other visitors leave the bits alone.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // A null registry is rejected before any bytes are read.
          if (extensionRegistry == null) {
            throw new NullPointerException();
          }
          try {
            boolean done = false;
            while (!done) {
              // Each tag is (field_number << 3) | wire_type. For example, 8 = 1<<3|0, 34 = 4<<3|2
              // (length-delimited string) and 162 = 20<<3|2.
              int tag = input.readTag();
              switch (tag) {
                // A tag of 0 means the end of the input.
                case 0:
                  done = true;
                  break;
                default: {
                  // parseUnknownField stores a tag this class does not know among the unknown
                  // fields. It returns false on an end-group tag, which also ends this message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // A repeated field number overwrites the earlier value; the last one on the wire
                // wins.
                case 8: {
                  bitField0_ |= 0x00000001;
                  userId_ = input.readUInt32();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  resultCode_ = input.readUInt32();
                  break;
                }
                case 24: {
                  bitField0_ |= 0x00000004;
                  groupId_ = input.readUInt32();
                  break;
                }
                case 34: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000008;
                  groupName_ = s;
                  break;
                }
                // Tag 40 is the unpacked form of field 5. Each occurrence appends one id.
                case 40: {
                  if (!userIdList_.isModifiable()) {
                    userIdList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(userIdList_);
                  }
                  userIdList_.addInt(input.readUInt32());
                  break;
                }
                // Tag 42 is the packed form of field 5: a byte length followed by varints. Both
                // forms are accepted and append to the same list, so a mix of the two is read
                // correctly.
                case 42: {
                  int length = input.readRawVarint32();
                  // The limit keeps the loop from reading past this field's bytes. It must be
                  // popped afterwards to restore the outer limit.
                  int limit = input.pushLimit(length);
                  // An empty packed run (length 0) skips the copy and leaves the shared list
                  // untouched.
                  if (!userIdList_.isModifiable() &&
                      input.getBytesUntilLimit() > 0) {
                    userIdList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(userIdList_);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    userIdList_.addInt(input.readUInt32());
                  }
                  input.popLimit(limit);
                  break;
                }
                case 162: {
                  bitField0_ |= 0x00000010;
                  attachData_ = input.readBytes();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception so callers can inspect what
            // was read before the failure.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O errors are converted to InvalidProtocolBufferException, so callers see a
            // single failure type.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through to return the default instance
        }
        // A successful MERGE_FROM_STREAM falls into this case and returns the default instance.
        // The parsed data stays in this object, not in the return value.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the volatile PARSER lets threads that arrive after the first
          // creation skip the lock. The second read inside the lock keeps two parsers from being
          // created.
          com.google.protobuf.Parser<IMGroupCreateRsp> parser = PARSER;
          if (parser == null) {
            synchronized (IMGroupCreateRsp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<IMGroupCreateRsp>(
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
          memoizedIsInitialized = (byte) (arg0 != null ? 1 : 0);
          return null;
        }
    }
    // Reached only for a method kind not handled by any case above.
    throw new UnsupportedOperationException();
    }


    /**
     * The shared empty instance. It must never be mutated, since every builder and parser starts
     * from it.
     */
    private static final IMGroupCreateRsp DEFAULT_INSTANCE = new IMGroupCreateRsp();

    public static IMGroupCreateRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<IMGroupCreateRsp> PARSER;

    public static com.google.protobuf.Parser<IMGroupCreateRsp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface IMGroupCreateRspOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 请求端id， int32类型
     * </pre>
     *
     * <code>required uint32 user_id = 1;</code>
     */
    boolean hasUserId();
    /**
     * <pre>
     * 请求端id， int32类型
     * </pre>
     *
     * <code>required uint32 user_id = 1;</code>
     */
    int getUserId();

    /**
     * <pre>
     * 创建群组结果，int32类型
     * </pre>
     *
     * <code>required uint32 result_code = 2;</code>
     */
    boolean hasResultCode();
    /**
     * <pre>
     * 创建群组结果，int32类型
     * </pre>
     *
     * <code>required uint32 result_code = 2;</code>
     */
    int getResultCode();

    /**
     * <pre>
     * 群组id，用于关联新建立的群组，int32类型
     * </pre>
     *
     * <code>optional uint32 group_id = 3;</code>
     */
    boolean hasGroupId();
    /**
     * <pre>
     * 群组id，用于关联新建立的群组，int32类型
     * </pre>
     *
     * <code>optional uint32 group_id = 3;</code>
     */
    int getGroupId();

    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    boolean hasGroupName();
    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    java.lang.String getGroupName();
    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    com.google.protobuf.ByteString
        getGroupNameBytes();

    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    java.util.List<java.lang.Integer> getUserIdListList();
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    int getUserIdListCount();
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    int getUserIdList(int index);

    /**
     * <pre>
     * 透传参数
     * </pre>
     *
     * <code>optional bytes attach_data = 20;</code>
     */
    boolean hasAttachData();
    /**
     * <pre>
     * 透传参数
     * </pre>
     *
     * <code>optional bytes attach_data = 20;</code>
     */
    com.google.protobuf.ByteString getAttachData();
  }
}
