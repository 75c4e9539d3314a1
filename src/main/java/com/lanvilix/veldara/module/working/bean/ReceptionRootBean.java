/*
 * Holds one page of reception orders: a list of ListBean records and a separate total. Each
 * ListBean carries one order with its patient, delivery, money and medicine lines. ListBean
 * implements Parcelable so an order can pass between Android components. A Parcel stores values by
 * position, not by name, so the Parcel constructor and writeToParcel must handle the same fields
 * in the same order with matching methods. Only a few ListBean fields have setters; the rest are
 * assigned in this class only by the Parcel constructor.
 */
package com.lanvilix.veldara.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import java.io.Serializable;
import java.util.List;

public class ReceptionRootBean implements Serializable {
    /**
     * No code in this class assigns it, so it is null unless it is filled from outside the class.
     */
    private List<ListBean> list;
    /**
     * Not computed from list.size(): a page of 20 entries can carry a total of 57, and an empty
     * page still carries whatever total was filled in.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One reception order. Fields are grouped by type (strings, ints, boxed Integers, doubles,
     * then the medicine lines), and the Parcel code follows the same grouping.
     */
    public static class ListBean implements Parcelable {
        /**
         * Text fields from id through illnessTreatment; any of them may be null, and writeString
         * and readString carry a null across the Parcel as null.
         */
        private String id;
        private String patientId;
        private String userName;
        private String sex;
        private String birthday;
        private String userAge;
        private String userPhone;
        private String medicineType;
        private String orderType;
        private String orgName;
        private String createUserName;
        private String createTime;
        private String payTime;
        private String dispensTime;
        private String closeTime;
        private String orderStatusStr;
        private String orderBak;
        private String payment;
        private String receiver;
        private String receiverPhone;
        private String receiverAddress;
        private String deliveName;
        private String expressName;
        private String expressNo;
        private String expressCode;
        private String prescriptionPic;
        private String conditionDesc;
        private String conditionPic;
        private String illnessResult;
        private String illnessTreatment;
        /**
         * Primitive int flags and counts: they default to 0 and cannot be null, so 0 means both
         * "unset" and a real zero.
         */
        private int orderStatus;
        private int isPay;
        private int dispensStatus;
        private int identification;
        private int isConsultation;
        private int isRem;
        private int goodsCount;
        private int saleTotal;
        private int sharedOrgId;
        private int sharedClinicId;
        /**
         * Boxed so that a missing value can be told apart from 0; unboxing a null one, as in int
         * id = getUserId(), throws NullPointerException.
         */
        private Integer userId;
        private Integer receiverProvince;
        private Integer receiverCity;
        private Integer receiverCounty;
        /**
         * Money amounts are stored independently, and none is computed from another in this class.
         */
        private double totalMoney;
        private double totalPrice;
        private double payMoney;
        private double derateMoney;
        private double refundMoney;
        private double resDeratePrice;
        private double cost;
        private double zlCardDiscountMoney;
        private double processMedicinePrice;
        private double consultation;
        private double postage;
        private double commission;
        /**
         * The order's medicine lines, each of which must be Parcelable through
         * RecordMedicineInfo.CREATOR to survive writeToParcel.
         */
        private List<RecordMedicineInfo> detailList;

        /**
         * Builds an empty order outside a Parcel: every String, Integer and list field starts
         * null, and every int and double starts at 0.
         */
        public ListBean() {
        }

        public String getId() {
            return id;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getUserName() {
            return userName;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getUserAge() {
            return userAge;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getMedicineType() {
            return medicineType;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrgName() {
            return orgName;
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

        public String getDispensTime() {
            return dispensTime;
        }

        public String getCloseTime() {
            return closeTime;
        }

        /**
         * This text is held in its own field, and setOrderStatus does not change it: after
         * setOrderStatus(3), this still returns the earlier text.
         */
        public String getOrderStatusStr() {
            return orderStatusStr;
        }

        public String getOrderBak() {
            return orderBak;
        }

        /**
         * orderBak, payment and the receiver fields below have setters, so they can be edited
         * after the order is built; a Parcel picks up such edits only when writeToParcel runs
         * again.
         */
        public void setOrderBak(String orderBak) {
            this.orderBak = orderBak;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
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

        public String getPrescriptionPic() {
            return prescriptionPic;
        }

        public String getConditionDesc() {
            return conditionDesc;
        }

        public String getConditionPic() {
            return conditionPic;
        }

        public String getIllnessResult() {
            return illnessResult;
        }

        public String getIllnessTreatment() {
            return illnessTreatment;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getIsPay() {
            return isPay;
        }

        public int getDispensStatus() {
            return dispensStatus;
        }

        public int getIdentification() {
            return identification;
        }

        public int getIsConsultation() {
            return isConsultation;
        }

        public int getIsRem() {
            return isRem;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public int getSaleTotal() {
            return saleTotal;
        }

        public int getSharedOrgId() {
            return sharedOrgId;
        }

        public int getSharedClinicId() {
            return sharedClinicId;
        }

        public Integer getUserId() {
            return userId;
        }

        public Integer getReceiverProvince() {
            return receiverProvince;
        }

        /**
         * Province, city and county are set one at a time, and nothing here checks that they
         * belong together; a null passed in stays null through a Parcel.
         */
        public void setReceiverProvince(Integer receiverProvince) {
            this.receiverProvince = receiverProvince;
        }

        public Integer getReceiverCity() {
            return receiverCity;
        }

        public void setReceiverCity(Integer receiverCity) {
            this.receiverCity = receiverCity;
        }

        public Integer getReceiverCounty() {
            return receiverCounty;
        }

        public void setReceiverCounty(Integer receiverCounty) {
            this.receiverCounty = receiverCounty;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        /**
         * Setting one amount leaves the others unchanged: after setTotalMoney(100) with
         * derateMoney at 10, payMoney keeps its old value rather than becoming 90.
         */
        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public double getDerateMoney() {
            return derateMoney;
        }

        public void setDerateMoney(double derateMoney) {
            this.derateMoney = derateMoney;
        }

        public double getRefundMoney() {
            return refundMoney;
        }

        public double getResDeratePrice() {
            return resDeratePrice;
        }

        public double getCost() {
            return cost;
        }

        public double getZlCardDiscountMoney() {
            return zlCardDiscountMoney;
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

        /**
         * Returns the field itself, not a copy, so adding or removing lines through it changes
         * this order and what writeToParcel writes next.
         */
        public List<RecordMedicineInfo> getDetailList() {
            return detailList;
        }

        /**
         * Rebuilds an order from a Parcel made by writeToParcel; each read takes the next value,
         * so this sequence must match writeToParcel line for line. If createTime and payTime were
         * swapped in only one of the two methods, no error would be raised, because both are
         * strings, and the two times would silently trade places.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            patientId = in.readString();
            userName = in.readString();
            sex = in.readString();
            birthday = in.readString();
            userAge = in.readString();
            userPhone = in.readString();
            medicineType = in.readString();
            orderType = in.readString();
            orgName = in.readString();
            createUserName = in.readString();
            createTime = in.readString();
            payTime = in.readString();
            dispensTime = in.readString();
            closeTime = in.readString();
            orderStatusStr = in.readString();
            orderBak = in.readString();
            payment = in.readString();
            receiver = in.readString();
            receiverPhone = in.readString();
            receiverAddress = in.readString();
            deliveName = in.readString();
            expressName = in.readString();
            expressNo = in.readString();
            expressCode = in.readString();
            prescriptionPic = in.readString();
            conditionDesc = in.readString();
            conditionPic = in.readString();
            illnessResult = in.readString();
            illnessTreatment = in.readString();
            // The ints follow the thirty strings; reading one of them with readDouble instead
            // would consume eight bytes for a four-byte value and shift every later field.
            orderStatus = in.readInt();
            isPay = in.readInt();
            dispensStatus = in.readInt();
            identification = in.readInt();
            isConsultation = in.readInt();
            isRem = in.readInt();
            goodsCount = in.readInt();
            saleTotal = in.readInt();
            sharedOrgId = in.readInt();
            sharedClinicId = in.readInt();
            // readValue returns null where writeValue was given null, so an unknown userId comes
            // back as null rather than 0.
            userId = (Integer) in.readValue(Integer.class.getClassLoader());
            receiverProvince = (Integer) in.readValue(Integer.class.getClassLoader());
            receiverCity = (Integer) in.readValue(Integer.class.getClassLoader());
            receiverCounty = (Integer) in.readValue(Integer.class.getClassLoader());
            totalMoney = in.readDouble();
            totalPrice = in.readDouble();
            payMoney = in.readDouble();
            derateMoney = in.readDouble();
            refundMoney = in.readDouble();
            resDeratePrice = in.readDouble();
            cost = in.readDouble();
            zlCardDiscountMoney = in.readDouble();
            processMedicinePrice = in.readDouble();
            consultation = in.readDouble();
            postage = in.readDouble();
            commission = in.readDouble();
            // createTypedArrayList returns null when writeTypedList was given null, so an order
            // without lines keeps a null detailList rather than getting an empty one.
            detailList = in.createTypedArrayList(RecordMedicineInfo.CREATOR);
        }

        /**
         * Writes every field in the order the Parcel constructor reads them; flags is ignored. A
         * new field must be added at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(patientId);
            dest.writeString(userName);
            dest.writeString(sex);
            dest.writeString(birthday);
            dest.writeString(userAge);
            dest.writeString(userPhone);
            dest.writeString(medicineType);
            dest.writeString(orderType);
            dest.writeString(orgName);
            dest.writeString(createUserName);
            dest.writeString(createTime);
            dest.writeString(payTime);
            dest.writeString(dispensTime);
            dest.writeString(closeTime);
            dest.writeString(orderStatusStr);
            dest.writeString(orderBak);
            dest.writeString(payment);
            dest.writeString(receiver);
            dest.writeString(receiverPhone);
            dest.writeString(receiverAddress);
            dest.writeString(deliveName);
            dest.writeString(expressName);
            dest.writeString(expressNo);
            dest.writeString(expressCode);
            dest.writeString(prescriptionPic);
            dest.writeString(conditionDesc);
            dest.writeString(conditionPic);
            dest.writeString(illnessResult);
            dest.writeString(illnessTreatment);
            dest.writeInt(orderStatus);
            dest.writeInt(isPay);
            dest.writeInt(dispensStatus);
            dest.writeInt(identification);
            dest.writeInt(isConsultation);
            dest.writeInt(isRem);
            dest.writeInt(goodsCount);
            dest.writeInt(saleTotal);
            dest.writeInt(sharedOrgId);
            dest.writeInt(sharedClinicId);
            // writeValue tags each value with its type and writes null as a marker, which is what
            // lets the boxed ids survive as null.
            dest.writeValue(userId);
            dest.writeValue(receiverProvince);
            dest.writeValue(receiverCity);
            dest.writeValue(receiverCounty);
            dest.writeDouble(totalMoney);
            dest.writeDouble(totalPrice);
            dest.writeDouble(payMoney);
            dest.writeDouble(derateMoney);
            dest.writeDouble(refundMoney);
            dest.writeDouble(resDeratePrice);
            dest.writeDouble(cost);
            dest.writeDouble(zlCardDiscountMoney);
            dest.writeDouble(processMedicinePrice);
            dest.writeDouble(consultation);
            dest.writeDouble(postage);
            dest.writeDouble(commission);
            // Writes the list's size and then each line, or only a null marker when detailList is
            // null.
            dest.writeTypedList(detailList);
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild a ListBean, for
         * example from an Intent extra. Renaming it or making it non-public breaks unparcelling.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the caller fills.
                return new ListBean[size];
            }
        };
    }
}
