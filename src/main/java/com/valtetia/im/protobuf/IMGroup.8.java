package com.valtetia.im.protobuf;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class IMGroup {
  /**
   * Read-only view of a create-group request, shared by the message and its builder; member ids
   * form a repeated field with count and indexed access.
   */
  public interface IMGroupCreateReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasUserId();
    int getUserId();

    boolean hasGroupType();
    com.valtetia.im.protobuf.IMBaseDefine.GroupType getGroupType();

    boolean hasGroupName();
    String getGroupName();
    com.google.protobuf.ByteString
        getGroupNameBytes();

    boolean hasGroupAvatar();
    String getGroupAvatar();
    com.google.protobuf.ByteString
        getGroupAvatarBytes();

    List<Integer> getMemberIdListList();
    int getMemberIdListCount();
    int getMemberIdList(int index);

    boolean hasAttachData();
    com.google.protobuf.ByteString getAttachData();
  }

  /**
   * Response holding a user_id, a repeated list of GroupInfo and opaque attach_data; presence of
   * the optional fields is tracked in bitField0_ with bit 0x1 for user_id and 0x2 for attach_data.
   */
  public  static final class IMGroupInfoListRsp extends
      com.google.protobuf.GeneratedMessageLite<
          IMGroupInfoListRsp, IMGroupInfoListRsp.Builder> implements
      IMGroupInfoListRspOrBuilder {
    /**
     * Defaults are an empty protobuf list and the empty ByteString, so the getters never return
     * null even on the default instance.
     */
    private IMGroupInfoListRsp() {
      groupInfoList_ = emptyProtobufList();
      attachData_ = com.google.protobuf.ByteString.EMPTY;
    }
    private int bitField0_;
    private byte memoizedIsInitialized = 2;
    public static final int USER_ID_FIELD_NUMBER = 1;
    private int userId_;
    /**
     * <code>optional uint32 user_id = 1;</code>
     * @return Whether the userId field is set.
     */
    @Override
    public boolean hasUserId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional uint32 user_id = 1;</code>
     * @return The userId.
     */
    @Override
    public int getUserId() {
      return userId_;
    }
    /**
     * <code>optional uint32 user_id = 1;</code>
     * @param value The userId to set.
     */
    private void setUserId(int value) {
      bitField0_ |= 0x00000001;
      userId_ = value;
    }
    /**
     * <code>optional uint32 user_id = 1;</code>
     */
    private void clearUserId() {
      // Clearing drops the presence bit and resets the value to 0, so hasUserId and writeTo both
      // treat the field as absent.
      bitField0_ = (bitField0_ & ~0x00000001);
      userId_ = 0;
    }

    public static final int GROUP_INFO_LIST_FIELD_NUMBER = 2;
    private com.google.protobuf.Internal.ProtobufList<
        com.valtetia.im.protobuf.IMBaseDefine.GroupInfo> groupInfoList_;
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    @Override
    public List<com.valtetia.im.protobuf.IMBaseDefine.GroupInfo> getGroupInfoListList() {
      return groupInfoList_;
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    public List<? extends com.valtetia.im.protobuf.IMBaseDefine.GroupInfoOrBuilder>
        getGroupInfoListOrBuilderList() {
      return groupInfoList_;
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    @Override
    public int getGroupInfoListCount() {
      return groupInfoList_.size();
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    @Override
    public com.valtetia.im.protobuf.IMBaseDefine.GroupInfo getGroupInfoList(int index) {
      return groupInfoList_.get(index);
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    public com.valtetia.im.protobuf.IMBaseDefine.GroupInfoOrBuilder getGroupInfoListOrBuilder(
        int index) {
      return groupInfoList_.get(index);
    }
    /**
     * The list may be the immutable empty default or a frozen one; mutating through it would
     * throw, so a modifiable copy replaces it first.
     */
    private void ensureGroupInfoListIsMutable() {
      if (!groupInfoList_.isModifiable()) {
        groupInfoList_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(groupInfoList_);
       }
    }

    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void setGroupInfoList(
        int index, com.valtetia.im.protobuf.IMBaseDefine.GroupInfo value) {
      // The getClass call throws NullPointerException for a null element before the list is
      // touched, so a failed call leaves the list unchanged.
      value.getClass();
      ensureGroupInfoListIsMutable();
      groupInfoList_.set(index, value);
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void setGroupInfoList(
        int index, com.valtetia.im.protobuf.IMBaseDefine.GroupInfo.Builder builderForValue) {
      ensureGroupInfoListIsMutable();
      groupInfoList_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void addGroupInfoList(com.valtetia.im.protobuf.IMBaseDefine.GroupInfo value) {
      value.getClass();
      ensureGroupInfoListIsMutable();
      groupInfoList_.add(value);
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void addGroupInfoList(
        int index, com.valtetia.im.protobuf.IMBaseDefine.GroupInfo value) {
      value.getClass();
      ensureGroupInfoListIsMutable();
      groupInfoList_.add(index, value);
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void addGroupInfoList(
        com.valtetia.im.protobuf.IMBaseDefine.GroupInfo.Builder builderForValue) {
      ensureGroupInfoListIsMutable();
      groupInfoList_.add(builderForValue.build());
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void addGroupInfoList(
        int index, com.valtetia.im.protobuf.IMBaseDefine.GroupInfo.Builder builderForValue) {
      ensureGroupInfoListIsMutable();
      groupInfoList_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void addAllGroupInfoList(
        Iterable<? extends com.valtetia.im.protobuf.IMBaseDefine.GroupInfo> values) {
      ensureGroupInfoListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, groupInfoList_);
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void clearGroupInfoList() {
      // Clearing swaps in a fresh empty list instead of emptying the current one, which may be
      // frozen or shared.
      groupInfoList_ = emptyProtobufList();
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void removeGroupInfoList(int index) {
      ensureGroupInfoListIsMutable();
      groupInfoList_.remove(index);
    }

    public static final int ATTACH_DATA_FIELD_NUMBER = 20;
    private com.google.protobuf.ByteString attachData_;
    /**
     * <code>optional bytes attach_data = 20;</code>
     * @return Whether the attachData field is set.
     */
    @Override
    public boolean hasAttachData() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional bytes attach_data = 20;</code>
     * @return The attachData.
     */
    @Override
    public com.google.protobuf.ByteString getAttachData() {
      return attachData_;
    }
    /**
     * <code>optional bytes attach_data = 20;</code>
     * @param value The attachData to set.
     */
    private void setAttachData(com.google.protobuf.ByteString value) {
      // A null value throws here before the presence bit is set, so a failed set leaves the
      // message as it was.
      value.getClass();
      bitField0_ |= 0x00000002;
      attachData_ = value;
    }
    /**
     * <code>optional bytes attach_data = 20;</code>
     */
    private void clearAttachData() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Clearing restores the default instance's value, the empty ByteString set in the
      // constructor, so the getter never returns null.
      attachData_ = getDefaultInstance().getAttachData();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Optional fields are written only when their presence bit is set, so a userId of 0 that was
      // set explicitly is still sent, while an unset one is omitted.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, userId_);
      }
      for (int i = 0; i < groupInfoList_.size(); i++) {
        output.writeMessage(2, groupInfoList_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(20, attachData_);
      }
      // Unknown fields are written last, after all known fields in field-number order.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 marks a size not yet computed; after the first call the cached total is returned, so
      // fields must not change once the size has been taken.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, userId_);
      }
      for (int i = 0; i < groupInfoList_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, groupInfoList_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(20, attachData_);
      }
      // Unknown fields count towards the size because writeTo emits them too; leaving them out
      // would make the size disagree with the written bytes.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static IMGroupInfoListRsp parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IMGroupInfoListRsp parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IMGroupInfoListRsp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IMGroupInfoListRsp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IMGroupInfoListRsp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IMGroupInfoListRsp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IMGroupInfoListRsp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static IMGroupInfoListRsp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static IMGroupInfoListRsp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static IMGroupInfoListRsp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static IMGroupInfoListRsp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static IMGroupInfoListRsp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(IMGroupInfoListRsp prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          IMGroupInfoListRsp, Builder> implements
        IMGroupInfoListRspOrBuilder {
      // Construct using com.valtetia.im.protobuf.IMGroup.IMGroupInfoListRsp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional uint32 user_id = 1;</code>
       * @return Whether the userId field is set.
       */
      @Override
      public boolean hasUserId() {
        return instance.hasUserId();
      }
      /**
       * <code>optional uint32 user_id = 1;</code>
       * @return The userId.
       */
      @Override
      public int getUserId() {
        return instance.getUserId();
      }
      /**
       * <code>optional uint32 user_id = 1;</code>
       * @param value The userId to set.
       * @return This builder for chaining.
       */
      public Builder setUserId(int value) {
        // copyOnWrite gives the builder its own instance before the change, so messages already
        // built from this builder keep their earlier values.
        copyOnWrite();
        instance.setUserId(value);
        return this;
      }
      /**
       * <code>optional uint32 user_id = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearUserId() {
        copyOnWrite();
        instance.clearUserId();
        return this;
      }

      @Override
      public List<com.valtetia.im.protobuf.IMBaseDefine.GroupInfo> getGroupInfoListList() {
        // The builder hands out a read-only view so list changes must go through
        // copyOnWrite-protected methods; the view still follows later builder edits.
        return Collections.unmodifiableList(
            instance.getGroupInfoListList());
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      @Override
      public int getGroupInfoListCount() {
        return instance.getGroupInfoListCount();
      }/**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      @Override
      public com.valtetia.im.protobuf.IMBaseDefine.GroupInfo getGroupInfoList(int index) {
        return instance.getGroupInfoList(index);
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder setGroupInfoList(
          int index, com.valtetia.im.protobuf.IMBaseDefine.GroupInfo value) {
        copyOnWrite();
        instance.setGroupInfoList(index, value);
        return this;
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder setGroupInfoList(
          int index, com.valtetia.im.protobuf.IMBaseDefine.GroupInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setGroupInfoList(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder addGroupInfoList(com.valtetia.im.protobuf.IMBaseDefine.GroupInfo value) {
        copyOnWrite();
        instance.addGroupInfoList(value);
        return this;
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder addGroupInfoList(
          int index, com.valtetia.im.protobuf.IMBaseDefine.GroupInfo value) {
        copyOnWrite();
        instance.addGroupInfoList(index, value);
        return this;
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder addGroupInfoList(
          com.valtetia.im.protobuf.IMBaseDefine.GroupInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addGroupInfoList(builderForValue);
        return this;
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder addGroupInfoList(
          int index, com.valtetia.im.protobuf.IMBaseDefine.GroupInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addGroupInfoList(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder addAllGroupInfoList(
          Iterable<? extends com.valtetia.im.protobuf.IMBaseDefine.GroupInfo> values) {
        copyOnWrite();
        instance.addAllGroupInfoList(values);
        return this;
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder clearGroupInfoList() {
        copyOnWrite();
        instance.clearGroupInfoList();
        return this;
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder removeGroupInfoList(int index) {
        copyOnWrite();
        instance.removeGroupInfoList(index);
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
      public com.google.protobuf.ByteString getAttachData() {
        return instance.getAttachData();
      }
      /**
       * <code>optional bytes attach_data = 20;</code>
       * @param value The attachData to set.
       * @return This builder for chaining.
       */
      public Builder setAttachData(com.google.protobuf.ByteString value) {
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
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new IMGroupInfoListRsp();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // A memo of 1 means known initialized and 0 means known uninitialized; the start value 2
        // means not yet checked, and only then are the fields examined. A non-null return signals
        // initialized, null signals missing required data.
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // The memoize flag is read but the result is not memoized here.
          ((Boolean) arg0).booleanValue();
          // user_id is the only field whose absence makes the message uninitialized; attach_data
          // may be absent, and an empty group_info_list passes the loop below.
          if (!hasUserId()) {
            return null;
          }
          // Each nested GroupInfo must itself be initialized, so one incomplete entry fails the
          // whole response even when user_id is set.
          for (int i = 0; i < getGroupInfoListCount(); i++) {
            if (!getGroupInfoList(i).isInitialized()) {
              return null;
            }
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezing the list makes later mutators go through ensureGroupInfoListIsMutable, which
          // copies it instead of changing a list another instance may share.
          groupInfoList_.makeImmutable();
          return null;
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          IMGroupInfoListRsp other = (IMGroupInfoListRsp) arg1;
          userId_ = visitor.visitInt(hasUserId(), userId_,
              other.hasUserId(), other.userId_);
          // The visitor decides how the two lists combine; for a merge the other message's entries
          // are expected to follow this one's.
          groupInfoList_ = visitor.visitList(groupInfoList_, other.groupInfoList_);
          attachData_ = visitor.visitByteString(hasAttachData(), attachData_,
              other.hasAttachData(), other.attachData_);
          // Presence bits are OR-ed in only for a merge, so a field set in either message stays
          // marked as set; other visitors leave bitField0_ untouched.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          // A null registry fails here with NullPointerException before any byte of the input is
          // consumed.
          Objects.requireNonNull(extensionRegistry);
          boolean done = false;
          try {
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // MERGE_FROM_STREAM deliberately falls through to GET_DEFAULT_INSTANCE once the
                // loop ends, so a successful merge returns DEFAULT_INSTANCE rather than this
                // message; the parsed data lives in this instance's fields.
                case 0:
                  done = true;
                  break;
                // Tag 8 is field 1 with wire type 0 (1 << 3 | 0); a repeated user_id overwrites
                // the earlier value, so the last one read wins.
                case 8: {
                  bitField0_ |= 0x00000001;
                  userId_ = input.readUInt32();
                  break;
                }
                // Tag 18 is field 2 with wire type 2 (2 << 3 | 2); each occurrence appends one
                // GroupInfo, so the list keeps the order seen on the wire.
                case 18: {
                  // A list frozen by MAKE_IMMUTABLE or shared from the default instance is copied
                  // before the first append.
                  if (!groupInfoList_.isModifiable()) {
                    groupInfoList_ =
                        GeneratedMessageLite.mutableCopy(groupInfoList_);
                  }
                  groupInfoList_.add(
                      input.readMessage(com.valtetia.im.protobuf.IMBaseDefine.GroupInfo.parser(),
                          extensionRegistry));
                  break;
                }
                // Tag 162 is field 20 with wire type 2 (20 << 3 | 2 = 162).
                case 162: {
                  bitField0_ |= 0x00000002;
                  attachData_ = input.readBytes();
                  break;
                }
                // Unrecognised tags are kept as unknown fields and written back out by writeTo; a
                // false return, as for an end-group tag, ends this message.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse failures leave this case as RuntimeException wrapping an
            // InvalidProtocolBufferException that carries the partly filled message, so callers
            // can still inspect whatever fields were read before the error.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain IOExceptions are converted to InvalidProtocolBufferException with the same
            // message, so every stream failure reaches the caller in one wrapped form.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER creates one shared parser even when
          // several threads ask at once.
          com.google.protobuf.Parser<IMGroupInfoListRsp> parser = PARSER;
          if (parser == null) {
            synchronized (IMGroupInfoListRsp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<IMGroupInfoListRsp>(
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
          // Any non-null arg0 stores 1 and null stores 0, matching the non-null or null result
          // returned by IS_INITIALIZED.
          memoizedIsInitialized = (byte) (arg0 != null ? 1 : 0);
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final IMGroupInfoListRsp DEFAULT_INSTANCE = new IMGroupInfoListRsp();

    public static IMGroupInfoListRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<IMGroupInfoListRsp> PARSER;

    public static com.google.protobuf.Parser<IMGroupInfoListRsp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface IMGroupInfoListRspOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional uint32 user_id = 1;</code>
     * @return Whether the userId field is set.
     */
    boolean hasUserId();
    /**
     * <code>optional uint32 user_id = 1;</code>
     * @return The userId.
     */
    int getUserId();

    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    List<com.valtetia.im.protobuf.IMBaseDefine.GroupInfo> 
        getGroupInfoListList();
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    com.valtetia.im.protobuf.IMBaseDefine.GroupInfo getGroupInfoList(int index);
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    int getGroupInfoListCount();

    /**
     * <code>optional bytes attach_data = 20;</code>
     * @return Whether the attachData field is set.
     */
    boolean hasAttachData();
    /**
     * <code>optional bytes attach_data = 20;</code>
     * @return The attachData.
     */
    com.google.protobuf.ByteString getAttachData();
  }
}
