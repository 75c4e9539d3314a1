package com.lanvilix.veldara.module.visitsonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the doctor's online inquiries: each with the patient's IM id, its state and the
 * patient.
 */
public class OnlineResultBean implements Serializable {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Parcelable {
        private int id;
        private int imUserId;
        private String descs;
        private String addtime;
        private String statusStr;
        private int status;
        private int receptionStatus;
        private TpatientUserBean tpatientUser;

        public int getId() {
            return id;
        }

        public int getImUserId() {
            return imUserId;
        }

        public String getDescs() {
            return descs;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public int getStatus() {
            return status;
        }

        public int getReceptionStatus() {
            return receptionStatus;
        }

        public TpatientUserBean getTpatientUser() {
            return tpatientUser;
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            id = in.readInt();
            imUserId = in.readInt();
            descs = in.readString();
            addtime = in.readString();
            statusStr = in.readString();
            status = in.readInt();
            receptionStatus = in.readInt();
            tpatientUser = in.readParcelable(TpatientUserBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(imUserId);
            dest.writeString(descs);
            dest.writeString(addtime);
            dest.writeString(statusStr);
            dest.writeInt(status);
            dest.writeInt(receptionStatus);
            dest.writeParcelable(tpatientUser, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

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

        public static class TpatientUserBean implements Parcelable {
            private int id;
            private String userName;
            private String sex;
            private String avatar;
            private String birthday;
            private String userWeight;
            private String allergy;
            private String pastHistory;
            private String phone;

            public int getId() {
                return id;
            }

            public String getUserName() {
                return userName;
            }

            public String getSex() {
                return sex;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getUserWeight() {
                return userWeight;
            }

            public String getAllergy() {
                return allergy;
            }

            public String getPastHistory() {
                return pastHistory;
            }

            public String getPhone() {
                return phone;
            }

            public TpatientUserBean() {
            }

            protected TpatientUserBean(Parcel in) {
            id = in.readInt();
            userName = in.readString();
            sex = in.readString();
            avatar = in.readString();
            birthday = in.readString();
            userWeight = in.readString();
            allergy = in.readString();
            pastHistory = in.readString();
            phone = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(userName);
            dest.writeString(sex);
            dest.writeString(avatar);
            dest.writeString(birthday);
            dest.writeString(userWeight);
            dest.writeString(allergy);
            dest.writeString(pastHistory);
            dest.writeString(phone);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<TpatientUserBean> CREATOR = new Creator<TpatientUserBean>() {
                @Override
                public TpatientUserBean createFromParcel(Parcel in) {
                    return new TpatientUserBean(in);
                }

                @Override
                public TpatientUserBean[] newArray(int size) {
                    return new TpatientUserBean[size];
                }
            };
        }
    }
}
