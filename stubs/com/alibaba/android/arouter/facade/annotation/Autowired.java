// Stand-in for the ARouter SDK: marks a field filled from the intent extras by the class's
// checked-in X$$ARouter$$Autowired; name is the extra's key (empty means the field's name).
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Autowired {
    String name() default "";
}
