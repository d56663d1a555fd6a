/*
 * Empty final subclass of StubBase adding no members.
 */
package dynamiclinks.client;

import stub.StubBase;

public final class DynamicLinksStub extends StubBase {
}
