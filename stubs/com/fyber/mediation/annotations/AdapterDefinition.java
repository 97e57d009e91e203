// Stand-in for the Fyber ad SDK, which no registry serves: the annotation that names a mediation
// adapter, read by the host at run time.
package com.fyber.mediation.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AdapterDefinition {
    int apiVersion();

    String name();

    String version();

    String[] sdkFeatures() default {};
}
