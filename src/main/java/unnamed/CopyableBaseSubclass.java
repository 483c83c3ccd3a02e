/*
 * Final concrete CopyableBase with an empty constructor and a copy constructor that delegates to
 * the base.
 */
package unnamed;

public final class CopyableBaseSubclass extends CopyableBase {

    public CopyableBaseSubclass() {}

    public CopyableBaseSubclass(CopyableBase other) {
        super(other);
    }
}
