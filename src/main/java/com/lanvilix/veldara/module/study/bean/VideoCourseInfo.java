/*
 * Holds one course as plain fields with getters and setters, and implements Android's Parcelable
 * so a whole course can be passed between components, including its lecturer object and its list
 * of lessons. writeToParcel writes every field in one fixed sequence that differs from the
 * declaration order. The Parcel constructor used by CREATOR and the public readFromParcel both
 * read that exact sequence back. Nested values go through their own classes: the lecturer through
 * its Parcelable support and each lesson through VideoInfo.CREATOR, so changing either of those
 * classes changes the bytes stored inside a course.
 */
package com.lanvilix.veldara.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * * 视频课程
 */

public class VideoCourseInfo implements Parcelable {
    private String id;
    private String title;
    private String type;
    private String typeName;//课程分类名称
    private String thumb;
    private String videoUrl;
    /**
     * Defaults to an empty string instead of null only for instances built with the no-arg
     * constructor; restoring from a Parcel overwrites it with whatever was written, which can be
     * null.
     */
    private String synopsis = "";
    private String keyword;
    private int isCharge;
    private String dpt;
    private String dptName;//科室
    private String expertId;
    private String expertName;
    private int integral;
    private int pv;
    private int likeNum;
    private int status;
    private String createTime;
    /**
     * Starts true for new instances. Two getter/setter pairs, isIsCollect/setIsCollect and
     * isCollect/setCollect, both read and write this one field.
     */
    private boolean isCollect = true;//是否收藏
    private int orgId;//机构Id(内部视频: 0，外部机构视频: 机构Id)
    private double videoPrice;//课程价格(元)
    private double videoVipPrice;//课程VIP价格(元)
    private boolean isLike;//是否已点赞
    /**
     * The initial value 2 means a freshly constructed course counts as not purchased until a
     * setter or a Parcel read supplies another value.
     */
    private int isPay = 2;//是否已购买：1：是；2：否
    private String disease;//疾病概述
    private String series;//疾病综述
    private int showTypeAll;
    private int showTypeRelY;
    private int showTypeRelN;
    private String showManufacturerId;
    private String showSupplierId;
    private String showEntrance;
    private int isCarousel;
    private double grade;//课程评分
    private int useMonth;//课程有效期
    private int videoCount;//课时
    private String isRecommend;//是否推荐(Y/N)
    private String subheading;//课程副标题
    private int commentCount;//评论数
    /**
     * May be null; writeParcelable records null as a marker and readParcelable returns null for
     * it, so a missing lecturer survives a round trip.
     */
    private FamousTeacherInfo texpert;//讲师信息
    private int creator;//创建者类型（管理员创建1,讲师创建0）
    private boolean isNeedVideoList;//是否需要返回视频列表信息
    private List<VideoInfo> tvideoLists;//视频目录
    private String buyEndTime;//购买过期时间,如：2023-08-15 11:01:31+0800
    private int isBuyExpired;//是否过期：1：是；2：否
    private String orgName;//机构名称
    private String orgAvatarUrl;//机构logo
    private double rewardFee;//打赏费
    private int shopType;//商品类型：0是视频，1是直播
    private String goodsId;//商品id
    private String urlName;//课程分类名称/直播栏目名称
    private String forwardType;//分享类型：0课程直播分享/1课程视频分享
    private String typeId;//分类id/栏目类型id

    /**
     * Leaves every field at its declared default, so only synopsis (""), isCollect (true) and
     * isPay (2) start with values other than null, 0 or false.
     */
    public VideoCourseInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public String getDpt() {
        return dpt;
    }

    public void setDpt(String dpt) {
        this.dpt = dpt;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * This pair and isCollect/setCollect below share the same field, so a value set through one is
     * visible through the other.
     */
    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public double getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(double videoPrice) {
        this.videoPrice = videoPrice;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getDptName() {
        return dptName;
    }

    public void setDptName(String dptName) {
        this.dptName = dptName;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public int getShowTypeAll() {
        return showTypeAll;
    }

    public void setShowTypeAll(int showTypeAll) {
        this.showTypeAll = showTypeAll;
    }

    public int getShowTypeRelY() {
        return showTypeRelY;
    }

    public void setShowTypeRelY(int showTypeRelY) {
        this.showTypeRelY = showTypeRelY;
    }

    public int getShowTypeRelN() {
        return showTypeRelN;
    }

    public void setShowTypeRelN(int showTypeRelN) {
        this.showTypeRelN = showTypeRelN;
    }

    public String getShowManufacturerId() {
        return showManufacturerId;
    }

    public void setShowManufacturerId(String showManufacturerId) {
        this.showManufacturerId = showManufacturerId;
    }

    public String getShowSupplierId() {
        return showSupplierId;
    }

    public void setShowSupplierId(String showSupplierId) {
        this.showSupplierId = showSupplierId;
    }

    public String getShowEntrance() {
        return showEntrance;
    }

    public void setShowEntrance(String showEntrance) {
        this.showEntrance = showEntrance;
    }

    public int getIsCarousel() {
        return isCarousel;
    }

    public void setIsCarousel(int isCarousel) {
        this.isCarousel = isCarousel;
    }

    public double getVideoVipPrice() {
        return videoVipPrice;
    }

    public void setVideoVipPrice(double videoVipPrice) {
        this.videoVipPrice = videoVipPrice;
    }

    public double getGrade() {
        return grade;
    }

    public void setGrade(double grade) {
        this.grade = grade;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getUseMonth() {
        return useMonth;
    }

    public void setUseMonth(int useMonth) {
        this.useMonth = useMonth;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public FamousTeacherInfo getTexpert() {
        return texpert;
    }

    public void setTexpert(FamousTeacherInfo texpert) {
        this.texpert = texpert;
    }

    public int getCreator() {
        return creator;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public boolean isNeedVideoList() {
        return isNeedVideoList;
    }

    public void setNeedVideoList(boolean needVideoList) {
        isNeedVideoList = needVideoList;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes lessons changes
     * this course's list.
     */
    public List<VideoInfo> getTvideoLists() {
        return tvideoLists;
    }

    public void setTvideoLists(List<VideoInfo> tvideoLists) {
        this.tvideoLists = tvideoLists;
    }

    public String getBuyEndTime() {
        return buyEndTime;
    }

    public void setBuyEndTime(String buyEndTime) {
        this.buyEndTime = buyEndTime;
    }

    public int getIsBuyExpired() {
        return isBuyExpired;
    }

    public void setIsBuyExpired(int isBuyExpired) {
        this.isBuyExpired = isBuyExpired;
    }

    public double getRewardFee() {
        return rewardFee;
    }

    public void setRewardFee(double rewardFee) {
        this.rewardFee = rewardFee;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getForwardType() {
        return forwardType;
    }

    public void setForwardType(String forwardType) {
        this.forwardType = forwardType;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgAvatarUrl() {
        return orgAvatarUrl;
    }

    public void setOrgAvatarUrl(String orgAvatarUrl) {
        this.orgAvatarUrl = orgAvatarUrl;
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them. Parcel stores values by
     * position with no names, so reading a field out of turn or with the wrong type shifts every
     * later value. For example, reading grade with readInt would consume only 4 of its 8 bytes,
     * and likeNum, status and every field after them would get misaligned data.
     */
    protected VideoCourseInfo(Parcel in) {
        id = in.readString();
        type = in.readString();
        typeName = in.readString();
        thumb = in.readString();
        synopsis = in.readString();
        keyword = in.readString();
        dpt = in.readString();
        dptName = in.readString();
        expertId = in.readString();
        expertName = in.readString();
        disease = in.readString();
        integral = in.readInt();
        pv = in.readInt();
        grade = in.readDouble();
        likeNum = in.readInt();
        status = in.readInt();
        orgId = in.readInt();
        createTime = in.readString();
        series = in.readString();
        isRecommend = in.readString();
        showTypeAll = in.readInt();
        showTypeRelY = in.readInt();
        showTypeRelN = in.readInt();
        showManufacturerId = in.readString();
        showSupplierId = in.readString();
        showEntrance = in.readString();
        isCarousel = in.readInt();
        useMonth = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        isLike = in.readByte() != 0;
        commentCount = in.readInt();
        videoCount = in.readInt();
        videoUrl = in.readString();
        title = in.readString();
        subheading = in.readString();
        isCollect = in.readByte() != 0;
        isCharge = in.readInt();
        videoPrice = in.readDouble();
        videoVipPrice = in.readDouble();
        isPay = in.readInt();
        // The class loader lets the Parcel create the lecturer object from the class name stored
        // ahead of its data. The lecturer's own write and read code decides how much of the stream
        // it occupies, and so where the following buyEndTime starts.
        texpert = in.readParcelable(FamousTeacherInfo.class.getClassLoader());
        buyEndTime = in.readString();
        isBuyExpired = in.readInt();
        creator = in.readInt();
        isNeedVideoList = in.readByte() != 0;
        rewardFee = in.readDouble();
        shopType = in.readInt();
        forwardType = in.readString();
        urlName = in.readString();
        typeId = in.readString();
        goodsId = in.readString();
        // Reads an element count and then one VideoInfo per element through its CREATOR. A count
        // of -1, which writeTypedList writes for a null list, yields null here, while an empty
        // list comes back as a new empty list.
        tvideoLists = in.createTypedArrayList(VideoInfo.CREATOR);
        // orgAvatarUrl is the last value in the stream. New fields should be appended after it on both
        // the read side and the write side, so the existing order stays intact.
        orgName = in.readString();
        orgAvatarUrl = in.readString();
    }

    /**
     * Android's Parcelable contract finds this public static field by name to rebuild courses.
     * createFromParcel delegates to the Parcel constructor above, and newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<VideoCourseInfo> CREATOR = new Creator<VideoCourseInfo>() {
        @Override
        public VideoCourseInfo createFromParcel(Parcel in) {
            return new VideoCourseInfo(in);
        }

        @Override
        public VideoCourseInfo[] newArray(int size) {
            return new VideoCourseInfo[size];
        }
    };

    /**
     * Refills an existing instance from the same sequence the Parcel constructor reads,
     * overwriting every field, including the no-arg defaults. It reads from the Parcel's current
     * position, so the Parcel must be positioned at the start of a written course. Any change here
     * must be repeated in the constructor and in writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        id = source.readString();
        type = source.readString();
        typeName = source.readString();
        thumb = source.readString();
        synopsis = source.readString();
        keyword = source.readString();
        dpt = source.readString();
        dptName = source.readString();
        expertId = source.readString();
        expertName = source.readString();
        disease = source.readString();
        integral = source.readInt();
        pv = source.readInt();
        grade = source.readDouble();
        likeNum = source.readInt();
        status = source.readInt();
        orgId = source.readInt();
        createTime = source.readString();
        series = source.readString();
        isRecommend = source.readString();
        showTypeAll = source.readInt();
        showTypeRelY = source.readInt();
        showTypeRelN = source.readInt();
        showManufacturerId = source.readString();
        showSupplierId = source.readString();
        showEntrance = source.readString();
        isCarousel = source.readInt();
        useMonth = source.readInt();
        isLike = source.readByte() != 0;
        commentCount = source.readInt();
        videoCount = source.readInt();
        videoUrl = source.readString();
        title = source.readString();
        subheading = source.readString();
        isCollect = source.readByte() != 0;
        isCharge = source.readInt();
        videoPrice = source.readDouble();
        videoVipPrice = source.readDouble();
        isPay = source.readInt();
        texpert = source.readParcelable(FamousTeacherInfo.class.getClassLoader());
        buyEndTime = source.readString();
        isBuyExpired = source.readInt();
        creator = source.readInt();
        isNeedVideoList = source.readByte() != 0;
        rewardFee = source.readDouble();
        shopType = source.readInt();
        forwardType = source.readString();
        urlName = source.readString();
        typeId = source.readString();
        goodsId = source.readString();
        // Replaces the lesson list reference with a newly built list (or null); any list the
        // instance held before is dropped, not merged.
        tvideoLists = source.createTypedArrayList(VideoInfo.CREATOR);
        orgName = source.readString();
        orgAvatarUrl = source.readString();
    }

    /**
     * Returns 0, so this object reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the stream format. Both the order of the writes and the type of each write matter,
     * and the order is not the declaration order: type comes second, and title only after
     * videoUrl. flags is passed on to the lecturer object so its write sees the same context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(typeName);
        dest.writeString(thumb);
        dest.writeString(synopsis);
        dest.writeString(keyword);
        dest.writeString(dpt);
        dest.writeString(dptName);
        dest.writeString(expertId);
        dest.writeString(expertName);
        dest.writeString(disease);
        dest.writeInt(integral);
        dest.writeInt(pv);
        dest.writeDouble(grade);
        dest.writeInt(likeNum);
        dest.writeInt(status);
        dest.writeInt(orgId);
        dest.writeString(createTime);
        dest.writeString(series);
        dest.writeString(isRecommend);
        dest.writeInt(showTypeAll);
        dest.writeInt(showTypeRelY);
        dest.writeInt(showTypeRelN);
        dest.writeString(showManufacturerId);
        dest.writeString(showSupplierId);
        dest.writeString(showEntrance);
        dest.writeInt(isCarousel);
        dest.writeInt(useMonth);
        // Stored as a byte of 1 or 0, matching the readByte() != 0 checks in both readers.
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeInt(commentCount);
        dest.writeInt(videoCount);
        dest.writeString(videoUrl);
        dest.writeString(title);
        dest.writeString(subheading);
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeInt(isCharge);
        dest.writeDouble(videoPrice);
        dest.writeDouble(videoVipPrice);
        dest.writeInt(isPay);
        // writeParcelable stores the object's class name before its own data, or a null marker,
        // which readParcelable needs together with the class loader passed there.
        dest.writeParcelable(texpert, flags);
        dest.writeString(buyEndTime);
        dest.writeInt(isBuyExpired);
        dest.writeInt(creator);
        dest.writeByte((byte) (isNeedVideoList ? 1 : 0));
        dest.writeDouble(rewardFee);
        dest.writeInt(shopType);
        dest.writeString(forwardType);
        dest.writeString(urlName);
        dest.writeString(typeId);
        dest.writeString(goodsId);
        // Writes the list size, or -1 for null, followed by each lesson's own writeToParcel
        // output, so VideoInfo's write order becomes part of this format.
        dest.writeTypedList(tvideoLists);
        dest.writeString(orgName);
        dest.writeString(orgAvatarUrl);
    }
}
