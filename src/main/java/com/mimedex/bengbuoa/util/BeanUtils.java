/*
 * Turns an object into query-string-like text. It calls each public method whose name starts with
 * get, except getClass, and joins the resulting name=value pairs with &.
 */
package com.mimedex.bengbuoa.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BeanUtils {

    public static String toString(Object obj) {
        StringBuffer out = new StringBuffer();
        Method[] ms = obj.getClass().getMethods();
        try {
            for (Method m : ms) {
                String name = m.getName();
                // A method such as getUserName becomes the key userName. Null values are skipped,
                // and the pairs follow the order of getMethods, which is not fixed.
                if (name.startsWith("get") && !"getClass".equals(name)) {
                    Object v = m.invoke(obj);
                    if (v != null) {
                        String vs = "";
                        // Object arrays are joined with commas and skipped when empty, so
                        // {"a","b"} gives a,b. Primitive arrays are not Object[], so they fall
                        // through to toString.
                        if (v instanceof Object[]) {
                            Object[] vo = (Object[]) v;
                            if (vo == null || vo.length == 0)
                                continue;
                            for (Object o : vo) {
                                vs += "," + o.toString();
                            }
                            if (vs != null) {
                                if (!vs.isEmpty())
                                    vs = vs.substring(1);
                            }
                        } else {
                            vs = v.toString();
                        }
                        out.append("&");
                        out.append(name.substring(3, 4).toLowerCase() + name.substring(4));
                        out.append("=");
                        out.append(vs);
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Drops the leading &; when there are no pairs, the result is empty.
        if (out.length() != 0)
            return out.substring(1);
        else
            return out.toString();
    }
}
