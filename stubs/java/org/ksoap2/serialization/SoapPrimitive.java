/*
 * Stand-in for the ksoap2 library (org.ksoap2), which no registry reachable here serves. It holds
 * only what WebService uses. SoapPrimitive: a reply element that holds text; toString gives it.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
