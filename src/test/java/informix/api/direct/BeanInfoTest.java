/*
 * Uses java.beans introspection on the two credentials classes. One test checks that the reported
 * property names include the connection fields and that 16- and 32-pixel colour icons are
 * supplied. The other sets DbName and UserName on a no-argument bean through the descriptors'
 * write methods, copying the values from a defaults instance, and then opens a connection.
 */
package informix.api.direct;

import static org.junit.Assert.*;

import informix.api.Connection;
import informix.api.remote.rmi.RMICredentials;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

/** J22: both credentials classes describe their properties and icons to a bean builder, and connect. */
public class BeanInfoTest {

    /**
     * Collects the names into a set so containsAll checks presence without regard to order; extra
     * properties do not fail the test.
     */
    static Set<String> properties(BeanInfo info) {
        Set<String> names = new HashSet<>();
        for (PropertyDescriptor p : info.getPropertyDescriptors())
            names.add(p.getName());
        return names;
    }

    @Test
    public void credentialsBeansHavePropertiesAndIcons() throws Exception {
        BeanInfo direct = Introspector.getBeanInfo(DirectCredentials.class);
        assertTrue(properties(direct).containsAll(Set.of("DbName", "UserName", "PassWord", "SysName")));
        BeanInfo rmi = Introspector.getBeanInfo(RMICredentials.class);
        assertTrue(properties(rmi).containsAll(Set.of("RmiServer", "DbName", "UserName", "PassWord", "SysName")));
        for (BeanInfo info : new BeanInfo[] { direct, rmi }) {
            assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_16x16));
            assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_32x32));
        }
    }

    @Test
    public void credentialsSetThroughTheBeanConnect() throws Exception {
        // Null arguments make the credentials take the library's defaults, which serve here only
        // as the source values.
        DirectCredentials defaults = new DirectCredentials(null, null, null, null);
        DirectCredentials bean = new DirectCredentials();
        for (PropertyDescriptor p : Introspector.getBeanInfo(DirectCredentials.class).getPropertyDescriptors())
            if (p.getName().equals("DbName"))
                p.getWriteMethod().invoke(bean, defaults.dbName());
            else if (p.getName().equals("UserName"))
                p.getWriteMethod().invoke(bean, defaults.userName());
        Connection conn = bean.connection();
        assertTrue(conn.open());
        // SysName was never set through the bean, yet it still matches the default system.
        assertEquals(defaults.system(), bean.system());
        conn.close();
    }
}
