package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

public class SignPrescriptionEntity implements Serializable {
    private SourcePrescriptionEntity source;
    private SourcePrescriptionEntity proposal;

    public SourcePrescriptionEntity getSource() {
        return source;
    }

    public SourcePrescriptionEntity getProposal() {
        return proposal;
    }
}
