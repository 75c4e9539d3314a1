/*
 * Presenter for ConsultationInfoDetailsActivity that adds nothing to XPresent.
 */
package com.lanvilix.veldara.module.visitsonline.present;

import com.lanvilix.veldara.module.visitsonline.ConsultationInfoDetailsActivity;

import lib.itkr.comm.mvp.XPresent;

public class ConsultationInfoDetailsPresenter extends XPresent<ConsultationInfoDetailsActivity> {
}
