/*
 * Models a page of shared-pharmacy orders, where each entry carries the patient, the clinics,
 * timestamps, status flags, receiver and courier data, price parts and the medicine detail lines.
 * Entries implement Parcelable: writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Only
 * expectedDeliveryTime, orderBak, orderStatus and isRefund have setters, so those are the only
 * fields a caller can change after loading.
 */
package com.lanvilix.veldara.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import java.io.Serializable;
import java.util.List;

public class SharmacyOrderListResultBean implements Serializable {
    /**
     * Has no initializer, so it is null until filled; getList hands out this same reference.
     */
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Each entry is written to a Parcel and rebuilt from it by the pair of methods below, so any
     * field added here must be added to both at the same position.
     */
    public static class ListBean implements Parcelable {
        private String id;
        private String prescriptionOrderId;
        private String insitutionId;
        private String orgName;
        private String patientName;
        private String sex;
        private String birthday;
        private String phone;
        private String purchaseClinicName;
        private String createUserName;
        private String createTime;
        private String payTime;
        private String shipmentTime;
        private String completeTime;
        private String expectedDeliveryTime;
        private String orderStatusStr;
        private String orderBak;
        private String chineseCharacter;
        private String receiver;
        private String receiverPhone;
        private String receiverAddress;
        private String deliveName;
        private String expressName;
        private String expressNo;
        private String expressCode;
        /**
         * Primitive ints read 0 when unset and go through writeInt, which cannot carry null.
         */
        private int orderStatus;
        private int isPay;
        private int isRefund;
        private int isRem;
        private int goodsCount;
        private int purchaseClinicId;
        private int sharedOrgId;
        private int sharedClinicId;
        /**
         * Region codes are boxed and may be null, so they travel through writeValue and readValue,
         * which keep the null.
         */
        private Integer receiverProvince;
        private Integer receiverCity;
        private Integer receiverCounty;
        /**
         * Amounts are doubles moved with writeDouble and readDouble; unset amounts read 0.0.
         */
        private double totalPrice;
        private double derateMoney;
        private double deratePrice;
        private double couponPrice;
        private double processMedicinePrice;
        private double consultation;
        private double postage;
        private double commission;
        /**
         * The flag is sent as a single byte, 1 or 0.
         */
        private boolean process;
        /**
         * Detail lines are RecordMedicineInfo objects, sent with writeTypedList and rebuilt with
         * RecordMedicineInfo.CREATOR.
         */
        private List<RecordMedicineInfo> detailList;

        /**
         * Creates an entry without a Parcel; every field keeps its default until it is set.
         */
        public ListBean() {
        }

        public String getId() {
            return id;
        }

        public String getPrescriptionOrderId() {
            return prescriptionOrderId;
        }

        public String getInsitutionId() {
            return insitutionId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getPhone() {
            return phone;
        }

        public String getPurchaseClinicName() {
            return purchaseClinicName;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getShipmentTime() {
            return shipmentTime;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public String getExpectedDeliveryTime() {
            return expectedDeliveryTime;
        }

        public void setExpectedDeliveryTime(String expectedDeliveryTime) {
            this.expectedDeliveryTime = expectedDeliveryTime;
        }

        public String getOrderStatusStr() {
            return orderStatusStr;
        }

        public String getOrderBak() {
            return orderBak;
        }

        /**
         * Each setter overwrites the field in place, so a later writeToParcel carries the new
         * value.
         */
        public void setOrderBak(String orderBak) {
            this.orderBak = orderBak;
        }

        public String getChineseCharacter() {
            return chineseCharacter;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getDeliveName() {
            return deliveName;
        }

        public String getExpressName() {
            return expressName;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        /**
         * setOrderStatus and setIsRefund change only this local entry; nothing in this class sends
         * the change anywhere.
         */
        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getIsPay() {
            return isPay;
        }

        public int getIsRefund() {
            return isRefund;
        }

        public void setIsRefund(int isRefund) {
            this.isRefund = isRefund;
        }

        public int getIsRem() {
            return isRem;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public int getPurchaseClinicId() {
            return purchaseClinicId;
        }

        public int getSharedOrgId() {
            return sharedOrgId;
        }

        public int getSharedClinicId() {
            return sharedClinicId;
        }

        public Integer getReceiverProvince() {
            return receiverProvince;
        }

        public Integer getReceiverCity() {
            return receiverCity;
        }

        public Integer getReceiverCounty() {
            return receiverCounty;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getDerateMoney() {
            return derateMoney;
        }

        public double getDeratePrice() {
            return deratePrice;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public double getProcessMedicinePrice() {
            return processMedicinePrice;
        }

        public double getConsultation() {
            return consultation;
        }

        public double getPostage() {
            return postage;
        }

        public double getCommission() {
            return commission;
        }

        public boolean isProcess() {
            return process;
        }

        /**
         * Returns the stored list itself, not a copy, so edits through it change this entry and
         * what a later writeToParcel sends.
         */
        public List<RecordMedicineInfo> getDetailList() {
            return detailList;
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them. The Parcel stores no
         * names, so one read out of place shifts every later value. For example, swapping the id
         * and prescriptionOrderId reads would silently exchange those two strings, and reading an
         * int where a double was written would misalign every field after it.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            prescriptionOrderId = in.readString();
            insitutionId = in.readString();
            orgName = in.readString();
            patientName = in.readString();
            sex = in.readString();
            birthday = in.readString();
            phone = in.readString();
            purchaseClinicName = in.readString();
            createUserName = in.readString();
            createTime = in.readString();
            payTime = in.readString();
            shipmentTime = in.readString();
            completeTime = in.readString();
            expectedDeliveryTime = in.readString();
            orderStatusStr = in.readString();
            orderBak = in.readString();
            chineseCharacter = in.readString();
            receiver = in.readString();
            receiverPhone = in.readString();
            receiverAddress = in.readString();
            deliveName = in.readString();
            expressName = in.readString();
            expressNo = in.readString();
            expressCode = in.readString();
            orderStatus = in.readInt();
            isPay = in.readInt();
            isRefund = in.readInt();
            isRem = in.readInt();
            goodsCount = in.readInt();
            purchaseClinicId = in.readInt();
            sharedOrgId = in.readInt();
            sharedClinicId = in.readInt();
            // readValue with Integer's class loader pairs with writeValue: a null receiverProvince
            // comes back as null, and a value of 12 comes back as 12.
            receiverProvince = (Integer) in.readValue(Integer.class.getClassLoader());
            receiverCity = (Integer) in.readValue(Integer.class.getClassLoader());
            receiverCounty = (Integer) in.readValue(Integer.class.getClassLoader());
            totalPrice = in.readDouble();
            derateMoney = in.readDouble();
            deratePrice = in.readDouble();
            couponPrice = in.readDouble();
            processMedicinePrice = in.readDouble();
            consultation = in.readDouble();
            postage = in.readDouble();
            commission = in.readDouble();
            // Turns the byte back into a boolean: 1 gives true and 0 gives false, matching the
            // write near the end of writeToParcel.
            process = in.readByte() != 0;
            // Pairs with writeTypedList: a null list written there comes back as null, and an
            // empty one comes back as an empty list.
            detailList = in.createTypedArrayList(RecordMedicineInfo.CREATOR);
        }

        /**
         * Writes the strings first, then the ints, the boxed region codes, the doubles, the
         * process byte and the detail list; the Parcel constructor must follow this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(prescriptionOrderId);
            dest.writeString(insitutionId);
            dest.writeString(orgName);
            dest.writeString(patientName);
            dest.writeString(sex);
            dest.writeString(birthday);
            dest.writeString(phone);
            dest.writeString(purchaseClinicName);
            dest.writeString(createUserName);
            dest.writeString(createTime);
            dest.writeString(payTime);
            dest.writeString(shipmentTime);
            dest.writeString(completeTime);
            dest.writeString(expectedDeliveryTime);
            dest.writeString(orderStatusStr);
            dest.writeString(orderBak);
            dest.writeString(chineseCharacter);
            dest.writeString(receiver);
            dest.writeString(receiverPhone);
            dest.writeString(receiverAddress);
            dest.writeString(deliveName);
            dest.writeString(expressName);
            dest.writeString(expressNo);
            dest.writeString(expressCode);
            dest.writeInt(orderStatus);
            dest.writeInt(isPay);
            dest.writeInt(isRefund);
            dest.writeInt(isRem);
            dest.writeInt(goodsCount);
            dest.writeInt(purchaseClinicId);
            dest.writeInt(sharedOrgId);
            dest.writeInt(sharedClinicId);
            // writeValue records a type tag before the value, which is how a null Integer survives
            // the round trip.
            dest.writeValue(receiverProvince);
            dest.writeValue(receiverCity);
            dest.writeValue(receiverCounty);
            dest.writeDouble(totalPrice);
            dest.writeDouble(derateMoney);
            dest.writeDouble(deratePrice);
            dest.writeDouble(couponPrice);
            dest.writeDouble(processMedicinePrice);
            dest.writeDouble(consultation);
            dest.writeDouble(postage);
            dest.writeDouble(commission);
            // Writes true as 1 and false as 0.
            dest.writeByte((byte) (process ? 1 : 0));
            // Writes the item count first, then lets each RecordMedicineInfo write itself through
            // its own Parcelable code.
            dest.writeTypedList(detailList);
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this field by the name CREATOR to rebuild entries; createFromParcel
         * delegates to the Parcel constructor, and newArray makes the arrays that typed lists
         * need.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
