// Stand-in for xUtils' @Table (com.lidroid.xutils, not served by any registry): names the SQLite
// table DbUtils keeps a class in (default: the class's full name with '.' as '_').
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
