package com.valtetia.im.protobuf;

/**
 * The base types of the IM protocol that IMGroup's messages use: the group type and group-change
 * enums, the version entry of a group and the group info entry.
 */
public final class IMBaseDefine {
  private IMBaseDefine() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Protobuf enum {@code GroupType}
   */
  public enum GroupType
      implements com.google.protobuf.Internal.EnumLite {
    GROUP_TYPE_NORMAL(1),
    GROUP_TYPE_TMP(2),
    ;

    public static final int GROUP_TYPE_NORMAL_VALUE = 1;
    public static final int GROUP_TYPE_TMP_VALUE = 2;

    public final int getNumber() {
      return value;
    }

    public static GroupType forNumber(int value) {
      switch (value) {
        case 1: return GROUP_TYPE_NORMAL;
        case 2: return GROUP_TYPE_TMP;
        default: return null;
      }
    }

    private final int value;

    private GroupType(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf enum {@code GroupModifyType}
   */
  public enum GroupModifyType
      implements com.google.protobuf.Internal.EnumLite {
    GROUP_MODIFY_TYPE_ADD(1),
    GROUP_MODIFY_TYPE_DEL(2),
    ;

    public static final int GROUP_MODIFY_TYPE_ADD_VALUE = 1;
    public static final int GROUP_MODIFY_TYPE_DEL_VALUE = 2;

    public final int getNumber() {
      return value;
    }

    public static GroupModifyType forNumber(int value) {
      switch (value) {
        case 1: return GROUP_MODIFY_TYPE_ADD;
        case 2: return GROUP_MODIFY_TYPE_DEL;
        default: return null;
      }
    }

    private final int value;

    private GroupModifyType(int value) {
      this.value = value;
    }
  }

  public interface GroupVersionInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required uint32 group_id = 1;</code>
     */
    boolean hasGroupId();
    int getGroupId();

    /**
     * <code>required uint32 version = 2;</code>
     */
    boolean hasVersion();
    int getVersion();
  }
  /**
   * Protobuf type {@code GroupVersionInfo}
   */
  public static final class GroupVersionInfo extends
      com.google.protobuf.GeneratedMessageLite<
          GroupVersionInfo, GroupVersionInfo.Builder> implements
      GroupVersionInfoOrBuilder {
    private GroupVersionInfo() {
    }
    private int bitField0_;
    public static final int GROUP_ID_FIELD_NUMBER = 1;
    private int groupId_;
    public boolean hasGroupId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getGroupId() {
      return groupId_;
    }
    private void setGroupId(int value) {
      bitField0_ |= 0x00000001;
      groupId_ = value;
    }

    public static final int VERSION_FIELD_NUMBER = 2;
    private int version_;
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getVersion() {
      return version_;
    }
    private void setVersion(int value) {
      bitField0_ |= 0x00000002;
      version_ = value;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, groupId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, version_);
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, groupId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, version_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static GroupVersionInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GroupVersionInfo, Builder> implements
        GroupVersionInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public boolean hasGroupId() {
        return instance.hasGroupId();
      }
      public int getGroupId() {
        return instance.getGroupId();
      }
      public Builder setGroupId(int value) {
        copyOnWrite();
        instance.setGroupId(value);
        return this;
      }

      public boolean hasVersion() {
        return instance.hasVersion();
      }
      public int getVersion() {
        return instance.getVersion();
      }
      public Builder setVersion(int value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
      }
    }
    private byte memoizedIsInitialized = -1;
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GroupVersionInfo();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (!hasGroupId() || !hasVersion()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) memoizedIsInitialized = 1;
          return DEFAULT_INSTANCE;

        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GroupVersionInfo other = (GroupVersionInfo) arg1;
          groupId_ = visitor.visitInt(
              hasGroupId(), groupId_,
              other.hasGroupId(), other.groupId_);
          version_ = visitor.visitInt(
              hasVersion(), version_,
              other.hasVersion(), other.version_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 8: {
                  bitField0_ |= 0x00000001;
                  groupId_ = input.readUInt32();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  version_ = input.readUInt32();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (GroupVersionInfo.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final GroupVersionInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GroupVersionInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GroupVersionInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GroupVersionInfo> PARSER;

    public static com.google.protobuf.Parser<GroupVersionInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GroupInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required uint32 group_id = 1;</code>
     */
    boolean hasGroupId();
    int getGroupId();

    /**
     * <code>required uint32 version = 2;</code>
     */
    boolean hasVersion();
    int getVersion();

    /**
     * <code>required string group_name = 3;</code>
     */
    boolean hasGroupName();
    String getGroupName();
  }
  /**
   * Protobuf type {@code GroupInfo}
   */
  public static final class GroupInfo extends
      com.google.protobuf.GeneratedMessageLite<
          GroupInfo, GroupInfo.Builder> implements
      GroupInfoOrBuilder {
    private GroupInfo() {
      groupName_ = "";
    }
    private int bitField0_;
    public static final int GROUP_ID_FIELD_NUMBER = 1;
    private int groupId_;
    public boolean hasGroupId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getGroupId() {
      return groupId_;
    }
    private void setGroupId(int value) {
      bitField0_ |= 0x00000001;
      groupId_ = value;
    }

    public static final int VERSION_FIELD_NUMBER = 2;
    private int version_;
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getVersion() {
      return version_;
    }
    private void setVersion(int value) {
      bitField0_ |= 0x00000002;
      version_ = value;
    }

    public static final int GROUP_NAME_FIELD_NUMBER = 3;
    private String groupName_;
    public boolean hasGroupName() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public String getGroupName() {
      return groupName_;
    }
    private void setGroupName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      groupName_ = value;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, groupId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, version_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getGroupName());
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, groupId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, version_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getGroupName());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static GroupInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GroupInfo, Builder> implements
        GroupInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public boolean hasGroupId() {
        return instance.hasGroupId();
      }
      public int getGroupId() {
        return instance.getGroupId();
      }
      public Builder setGroupId(int value) {
        copyOnWrite();
        instance.setGroupId(value);
        return this;
      }

      public boolean hasVersion() {
        return instance.hasVersion();
      }
      public int getVersion() {
        return instance.getVersion();
      }
      public Builder setVersion(int value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
      }

      public boolean hasGroupName() {
        return instance.hasGroupName();
      }
      public String getGroupName() {
        return instance.getGroupName();
      }
      public Builder setGroupName(String value) {
        copyOnWrite();
        instance.setGroupName(value);
        return this;
      }
    }
    private byte memoizedIsInitialized = -1;
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GroupInfo();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (!hasGroupId() || !hasVersion() || !hasGroupName()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) memoizedIsInitialized = 1;
          return DEFAULT_INSTANCE;

        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GroupInfo other = (GroupInfo) arg1;
          groupId_ = visitor.visitInt(
              hasGroupId(), groupId_,
              other.hasGroupId(), other.groupId_);
          version_ = visitor.visitInt(
              hasVersion(), version_,
              other.hasVersion(), other.version_);
          groupName_ = visitor.visitString(
              hasGroupName(), groupName_,
              other.hasGroupName(), other.groupName_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 8: {
                  bitField0_ |= 0x00000001;
                  groupId_ = input.readUInt32();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  version_ = input.readUInt32();
                  break;
                }
                case 26: {
                  String s = input.readString();
                  bitField0_ |= 0x00000004;
                  groupName_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (GroupInfo.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final GroupInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GroupInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GroupInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GroupInfo> PARSER;

    public static com.google.protobuf.Parser<GroupInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
