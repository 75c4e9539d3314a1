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

/**
 * Holder for group-related protobuf-lite message types; it has no state of its own and only nests
 * message classes.
 */
public final class IMGroup
{
    public interface IMGroupInfoListReqOrBuilder
            extends MessageLiteOrBuilder
    {
        boolean hasUserId();

        int getUserId();

        List<IMBaseDefine.GroupVersionInfo> getGroupVersionListList();

        IMBaseDefine.GroupVersionInfo getGroupVersionList( int index );

        int getGroupVersionListCount();

        boolean hasAttachData();

        ByteString getAttachData();
    }

    /**
     * Request carrying a user id (field 1), a repeated list of group version entries (field 2) and
     * opaque attach data (field 20). Instances are immutable once built; all setters are private
     * and reached only through Builder, which copies before writing.
     */
    public static final class IMGroupInfoListReq
            extends GeneratedMessageLite<IMGroupInfoListReq, IMGroupInfoListReq.Builder>
            implements IMGroupInfoListReqOrBuilder
    {
        private static final IMGroupInfoListReq DEFAULT_INSTANCE = new IMGroupInfoListReq();
        private static volatile Parser<IMGroupInfoListReq> PARSER;
        /**
         * Presence bits: 0x1 marks userId as set, 0x2 marks attachData as set. The repeated list
         * has no bit; its presence is its size.
         */
        private int bitField0_;
        public static final int USER_ID_FIELD_NUMBER = 1;
        private int userId_;

        public static final int GROUP_VERSION_LIST_FIELD_NUMBER = 2;
        private Internal.ProtobufList<IMBaseDefine.GroupVersionInfo> groupVersionList_;
        public static final int ATTACH_DATA_FIELD_NUMBER = 20;
        private ByteString attachData_;
        /**
         * Tri-state cache for isInitialized: 2 means not yet computed, 1 means initialized, 0
         * means missing a required field.
         */
        private byte memoizedIsInitialized;

        private IMGroupInfoListReq() {
            this.memoizedIsInitialized = 2;
            this.groupVersionList_ = emptyProtobufList();
            this.attachData_ = ByteString.EMPTY;
        }

        @Override
        public boolean hasUserId() {
            return (this.bitField0_ & 0x1) == 0x1;
        }

        @Override
        public int getUserId() {
            return this.userId_;
        }

        private void setUserId(final int value) {
            this.bitField0_ |= 0x1;
            this.userId_ = value;
        }

        private void clearUserId() {
            // Mask 0xFFFFFFFE clears only bit 0x1, so attachData's presence bit is kept.
            this.bitField0_ &= 0xFFFFFFFE;
            this.userId_ = 0;
        }

        @Override
        public List<IMBaseDefine.GroupVersionInfo> getGroupVersionListList() {
            return this.groupVersionList_;
        }

        public List<? extends IMBaseDefine.GroupVersionInfoOrBuilder> getGroupVersionListOrBuilderList() {
            return this.groupVersionList_;
        }

        @Override
        public int getGroupVersionListCount() {
            return this.groupVersionList_.size();
        }

        @Override
        public IMBaseDefine.GroupVersionInfo getGroupVersionList(final int index) {
            return this.groupVersionList_.get(index);
        }

        public IMBaseDefine.GroupVersionInfoOrBuilder getGroupVersionListOrBuilder(final int index) {
            return this.groupVersionList_.get(index);
        }

        /**
         * The list may be the shared empty list or one frozen by MAKE_IMMUTABLE; every mutator
         * must call this first, or the shared or frozen list would be written to.
         */
        private void ensureGroupVersionListIsMutable() {
            if (!this.groupVersionList_.isModifiable()) {
                this.groupVersionList_ = GeneratedMessageLite.mutableCopy(this.groupVersionList_);
            }
        }

        private void setGroupVersionList(final int index, final IMBaseDefine.GroupVersionInfo value) {
            Objects.requireNonNull(value);
            this.ensureGroupVersionListIsMutable();
            this.groupVersionList_.set(index, value);
        }

        /**
         * The builder is built at call time; later edits to builderForValue do not reach the
         * stored element.
         */
        private void setGroupVersionList(final int index, final IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
            this.ensureGroupVersionListIsMutable();
            this.groupVersionList_.set(index, builderForValue.build());
        }

        private void addGroupVersionList(final IMBaseDefine.GroupVersionInfo value) {
            Objects.requireNonNull(value);
            this.ensureGroupVersionListIsMutable();
            this.groupVersionList_.add(value);
        }

        private void addGroupVersionList(final int index, final IMBaseDefine.GroupVersionInfo value) {
            Objects.requireNonNull(value);
            this.ensureGroupVersionListIsMutable();
            this.groupVersionList_.add(index, value);
        }

        private void addGroupVersionList(final IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
            this.ensureGroupVersionListIsMutable();
            this.groupVersionList_.add(builderForValue.build());
        }

        private void addGroupVersionList(final int index, final IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
            this.ensureGroupVersionListIsMutable();
            this.groupVersionList_.add(index, builderForValue.build());
        }

        private void addAllGroupVersionList(final Iterable<? extends IMBaseDefine.GroupVersionInfo> values) {
            this.ensureGroupVersionListIsMutable();
            AbstractMessageLite.addAll(values, this.groupVersionList_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place, so a list held by an
         * earlier built message is left untouched.
         */
        private void clearGroupVersionList() {
            this.groupVersionList_ = emptyProtobufList();
        }

        private void removeGroupVersionList(final int index) {
            this.ensureGroupVersionListIsMutable();
            this.groupVersionList_.remove(index);
        }

        @Override
        public boolean hasAttachData() {
            return (this.bitField0_ & 0x2) == 0x2;
        }

        @Override
        public ByteString getAttachData() {
            return this.attachData_;
        }

        private void setAttachData(final ByteString value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 0x2;
            this.attachData_ = value;
        }

        private void clearAttachData() {
            // Mask 0xFFFFFFFD clears only bit 0x2, so userId's presence bit is kept.
            this.bitField0_ &= 0xFFFFFFFD;
            // Resets to the default instance's value, which the constructor set to
            // ByteString.EMPTY.
            this.attachData_ = getDefaultInstance().getAttachData();
        }

        /**
         * Fields are written in ascending field number (1, 2, 20), then unknown fields kept from
         * parsing, so a parse and re-serialize round trip preserves them.
         */
        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 0x1) == 0x1) {
                // Field 1 is written as unsigned varint; a negative int goes out as a large
                // unsigned value, five bytes, and reads back as the same int.
                output.writeUInt32(1, this.userId_);
            }
            for (int i = 0; i < this.groupVersionList_.size(); ++i) {
                output.writeMessage(2, this.groupVersionList_.get(i));
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                output.writeBytes(20, this.attachData_);
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * The result is cached in memoizedSerializedSize; -1 means not yet computed. The cache is
         * only valid because a built message does not change, since setters run on a fresh copy
         * inside Builder.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 0x1) {
                size += CodedOutputStream.computeUInt32Size(1, this.userId_);
            }
            for (int i = 0; i < this.groupVersionList_.size(); ++i) {
                size += CodedOutputStream.computeMessageSize(2, this.groupVersionList_.get(i));
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                // Field 20 needs a two-byte tag: (20 << 3) | 2 = 162, above the one-byte limit of
                // 127.
                size += CodedOutputStream.computeBytesSize(20, this.attachData_);
            }
            size += this.unknownFields.getSerializedSize();
            return this.memoizedSerializedSize = size;
        }

        public static IMGroupInfoListReq parseFrom(final ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, data);
        }

        public static IMGroupInfoListReq parseFrom(final ByteBuffer data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMGroupInfoListReq parseFrom(final ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, data);
        }

        public static IMGroupInfoListReq parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMGroupInfoListReq parseFrom(final byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, data);
        }

        public static IMGroupInfoListReq parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMGroupInfoListReq parseFrom(final InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, input);
        }

        public static IMGroupInfoListReq parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMGroupInfoListReq parseDelimitedFrom(final InputStream input) throws IOException {
            return parseDelimitedFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, input);
        }

        public static IMGroupInfoListReq parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMGroupInfoListReq parseFrom(final CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, input);
        }

        public static IMGroupInfoListReq parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMGroupInfoListReq.Builder newBuilder() {
            return (IMGroupInfoListReq.Builder)IMGroupInfoListReq.DEFAULT_INSTANCE.createBuilder();
        }

        public static IMGroupInfoListReq.Builder newBuilder(final IMGroupInfoListReq prototype) {
            return (IMGroupInfoListReq.Builder)IMGroupInfoListReq.DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(final MethodToInvoke method, final Object arg0, final Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new IMGroupInfoListReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // A cached 1 or 0 is returned at once. Otherwise userId is treated as required and
                // every nested entry must itself be initialized; attachData is optional. The
                // non-null return signals success and null signals failure.
                case IS_INITIALIZED: {
                    final byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return IMGroupInfoListReq.DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    ((Boolean)arg0).booleanValue();
                    if (!this.hasUserId()) {
                        return null;
                    }
                    for (int i = 0; i < this.getGroupVersionListCount(); ++i) {
                        if (!this.getGroupVersionList(i).isInitialized()) {
                            return null;
                        }
                    }
                    return IMGroupInfoListReq.DEFAULT_INSTANCE;
                }
                // Freezes the repeated list so a built message cannot be altered through it; later
                // writes go through ensureGroupVersionListIsMutable, which copies.
                case MAKE_IMMUTABLE: {
                    this.groupVersionList_.makeImmutable();
                    return null;
                }
                // Merges or compares field by field with other. For a merge, presence bits are
                // OR-ed so any field set in either message stays marked as set.
                case VISIT: {
                    final GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
                    final IMGroupInfoListReq other = (IMGroupInfoListReq)arg1;
                    this.userId_ = visitor.visitInt(this.hasUserId(), this.userId_, other.hasUserId(), other.userId_);
                    this.groupVersionList_ = visitor.visitList(this.groupVersionList_, other.groupVersionList_);
                    this.attachData_ = visitor.visitByteString(this.hasAttachData(), this.attachData_, other.hasAttachData(), other.attachData_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    final CodedInputStream input = (CodedInputStream)arg0;
                    final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                    // A null registry fails here before any bytes are read.
                    Objects.requireNonNull(extensionRegistry);
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tags are (field << 3) | wire type: 8 = field 1 varint, 18 = field 2
                            // length-delimited, 162 = field 20 length-delimited. Tag 0 means end
                            // of input.
                            final int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    continue;
                                }
                                case 8: {
                                    this.bitField0_ |= 0x1;
                                    this.userId_ = input.readUInt32();
                                    continue;
                                }
                                case 18: {
                                    // Same copy-if-frozen step as ensureGroupVersionListIsMutable,
                                    // needed because repeated occurrences of field 2 append one
                                    // entry each.
                                    if (!this.groupVersionList_.isModifiable()) {
                                        this.groupVersionList_ = GeneratedMessageLite.mutableCopy(this.groupVersionList_);
                                    }
                                    this.groupVersionList_.add(input.readMessage(IMBaseDefine.GroupVersionInfo.parser(), extensionRegistry));
                                    continue;
                                }
                                case 162: {
                                    this.bitField0_ |= 0x2;
                                    this.attachData_ = input.readBytes();
                                    continue;
                                }
                                default: {
                                    // Unrecognized fields are kept in unknownFields. A false
                                    // return, such as an end-group tag, stops parsing of this
                                    // message.
                                    if (!this.parseUnknownField(tag, input)) {
                                        done = true;
                                        continue;
                                    }
                                    continue;
                                }
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            // Parse errors are wrapped in RuntimeException carrying the partly
                            // filled message; the parse helpers in GeneratedMessageLite unwrap
                            // this back to InvalidProtocolBufferException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e2) {
                            // Plain I/O errors are turned into InvalidProtocolBufferException,
                            // which keeps only the message text, so callers see one exception
                            // type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return IMGroupInfoListReq.DEFAULT_INSTANCE;
                }
                // Lazily creates the shared parser with double-checked locking; PARSER is volatile
                // so other threads see a fully built parser.
                case GET_PARSER: {
                    Parser<IMGroupInfoListReq> parser = IMGroupInfoListReq.PARSER;
                    if (parser == null) {
                        synchronized (IMGroupInfoListReq.class) {
                            parser = IMGroupInfoListReq.PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(IMGroupInfoListReq.DEFAULT_INSTANCE);
                                IMGroupInfoListReq.PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return this.memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    // Any non-null argument records "initialized" as 1 and null records 0,
                    // matching the IS_INITIALIZED return convention.
                    this.memoizedIsInitialized = (byte)((arg0 != null) ? 1 : 0);
                    return null;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
            // Reached only after MERGE_FROM_STREAM finishes; the return value is not the parsed
            // data, which was merged into this instance.
            return IMGroupInfoListReq.DEFAULT_INSTANCE;
        }

        public static IMGroupInfoListReq getDefaultInstance() {
            return IMGroupInfoListReq.DEFAULT_INSTANCE;
        }

        public static Parser<IMGroupInfoListReq> parser() {
            return IMGroupInfoListReq.DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Mutable front for IMGroupInfoListReq. Each mutator calls copyOnWrite first so a message
         * returned by an earlier build is never changed.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<IMGroupInfoListReq, Builder> implements IMGroupInfoListReqOrBuilder
        {
            private Builder() {
                super(IMGroupInfoListReq.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasUserId() {
                return this.instance.hasUserId();
            }

            @Override
            public int getUserId() {
                return this.instance.getUserId();
            }

            public Builder setUserId(final int value) {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).setUserId(value);
                return this;
            }

            public Builder clearUserId() {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).clearUserId();
                return this;
            }

            @Override
            public List<IMBaseDefine.GroupVersionInfo> getGroupVersionListList() {
                // Wrapped as unmodifiable so callers cannot bypass copyOnWrite by editing the list
                // directly.
                return Collections.unmodifiableList(((IMGroupInfoListReq)this.instance).getGroupVersionListList());
            }

            @Override
            public int getGroupVersionListCount() {
                return this.instance.getGroupVersionListCount();
            }

            @Override
            public IMBaseDefine.GroupVersionInfo getGroupVersionList(final int index) {
                return this.instance.getGroupVersionList(index);
            }

            public Builder setGroupVersionList(final int index, final IMBaseDefine.GroupVersionInfo value) {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).setGroupVersionList(index, value);
                return this;
            }

            public Builder setGroupVersionList(final int index, final IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).setGroupVersionList(index, builderForValue);
                return this;
            }

            public Builder addGroupVersionList(final IMBaseDefine.GroupVersionInfo value) {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).addGroupVersionList(value);
                return this;
            }

            public Builder addGroupVersionList(final int index, final IMBaseDefine.GroupVersionInfo value) {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).addGroupVersionList(index, value);
                return this;
            }

            public Builder addGroupVersionList(final IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).addGroupVersionList(builderForValue);
                return this;
            }

            public Builder addGroupVersionList(final int index, final IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).addGroupVersionList(index, builderForValue);
                return this;
            }

            public Builder addAllGroupVersionList(final Iterable<? extends IMBaseDefine.GroupVersionInfo> values) {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).addAllGroupVersionList(values);
                return this;
            }

            public Builder clearGroupVersionList() {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).clearGroupVersionList();
                return this;
            }

            public Builder removeGroupVersionList(final int index) {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).removeGroupVersionList(index);
                return this;
            }

            @Override
            public boolean hasAttachData() {
                return this.instance.hasAttachData();
            }

            @Override
            public ByteString getAttachData() {
                return this.instance.getAttachData();
            }

            public Builder setAttachData(final ByteString value) {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).setAttachData(value);
                return this;
            }

            public Builder clearAttachData() {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).clearAttachData();
                return this;
            }
        }
    }
}
