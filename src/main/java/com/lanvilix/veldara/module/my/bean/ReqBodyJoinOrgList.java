/*
 * Request body for listing joined organizations by id, roleId and userName, together with a list
 * of states.
 */
package com.lanvilix.veldara.module.my.bean;

import java.util.ArrayList;
import java.util.List;

public class ReqBodyJoinOrgList {
        public String id;
        /**
         *               1----医生
         *               2----患者
         *               3----护士
         *               4-----门诊仓库管理员
         *               5-----机构负责人
         *               6-----机构管理员
         *               7-----机构子管理员
         *               8-----机构员工
         *               9-----坐诊护士
         *               10----藏铺人员
         *               11----挂号员
         *               12----收费员
         *               13----在诊医生
         *               14----资源拥有者
         *               15----供应商
         */
        public Integer roleId;
        public List<Integer> stateList;  // 附带信息
        public String userName;
        /**
         * Seeds stateList with a single 0, so a new request carries one state entry; any values
         * added later are sent alongside it.
         */
        public ReqBodyJoinOrgList() {
                this.stateList = new ArrayList<>();
                stateList.add(0);
        }
}
