// Stand-in for the permission lists of the Facebook SDK (obfuscated package o, name m_2; not served
// by the registry): the granted (a), declined (b) and expired (c) permissions of a login.
package o;

import java.util.ArrayList;
import java.util.List;

public class m_2 {
    public List<String> a = new ArrayList<>();
    public List<String> b = new ArrayList<>();
    public List<String> c = new ArrayList<>();
}
