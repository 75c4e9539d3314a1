/*
 * Runtime annotation, allowed only on types, that pairs the custom type string a view renders with
 * the class its content JSON maps to.
 */
package com.valtetia.im.imcore.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Ties a message view to the custom message type it renders and the class of its JSON content.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    Class<?> messageContent();
}
