/*
 * Stand-in for the ksoap2 library (org.ksoap2), which no registry reachable here serves. It holds
 * only what WebService uses. PropertyInfo: the name and value of one property of a SoapObject.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    public String name;
    public Object value;

    public String getName() {
        return name;
    }
}
