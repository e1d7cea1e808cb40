/*
 * Stand-in for the ksoap2 library (org.ksoap2), which no registry reachable here serves. It holds
 * only what WebService uses. SoapObject: an element with a namespace, a name and an ordered list
 * of child properties (strings, nulls or nested SoapObjects).
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    protected final String namespace;
    protected final String name;
    final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.value = value;
        properties.add(info);
        return this;
    }

    /** Adds a nested element, written under its own name. */
    public SoapObject addSoapObject(SoapObject soapObject) {
        return addProperty(soapObject.name, soapObject);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    public void getPropertyInfo(int index, PropertyInfo info) {
        PropertyInfo p = properties.get(index);
        info.name = p.name;
        info.value = p.value;
    }

    /** The middle argument (ksoap2's property table) is not used. */
    public void getPropertyInfo(int index, Object properties, PropertyInfo info) {
        getPropertyInfo(index, info);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (PropertyInfo p : properties) {
            sb.append(p.name).append('=').append(p.value).append("; ");
        }
        return sb.append('}').toString();
    }
}
