/*
 * Lock-free linked list node that carries a fixed int index set at construction.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class IndexNode extends LockFreeLinkedListNode {
    public final int index;

    public IndexNode(int index) {
        this.index = index;
    }
}
