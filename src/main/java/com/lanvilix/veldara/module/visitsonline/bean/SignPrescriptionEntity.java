package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

public class SignPrescriptionEntity implements Serializable {
    private String source;
    private String proposal;

    public String getSource() {
        return source;
    }

    public String getProposal() {
        return proposal;
    }
}
