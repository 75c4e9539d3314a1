package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;

public class ParsePatientsList implements Serializable {
}
