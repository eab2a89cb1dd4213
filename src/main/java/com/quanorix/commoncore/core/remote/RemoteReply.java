/*
 * Runtime-retained field annotation holding one unnamed.RemoteReply value, so reflection can read
 * it from fields.
 */
package com.quanorix.commoncore.core.remote;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;


@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RemoteReply {

	unnamed.RemoteReply value();

}
