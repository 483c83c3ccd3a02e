/*
 * Acts either as an object stack (an Object[] of 256 slots from the no-arg constructor) or as a
 * growable bit buffer (a byte[]), both indexed by size. pop and push use the first form, writeBit
 * and writeBits the second, so an instance is meant for one form only.
 */
package unnamed;

import androidx.constraintlayout.core.ArrayRow;

public final class BitPacker {
    public Object data;
    public int size;

    public BitPacker() {
        this.data = new Object[256];
    }

    public BitPacker(int size) {
    }

    public final Object pop() {
        int i = this.size;
        if (i <= 0) {
            return null;
        }
        int i2 = i - 1;
        Object[] objArr = (Object[]) this.data;

        Object obj = objArr[i2];

        // Clear the slot so the array no longer holds the popped object.
        objArr[i2] = null;
        this.size = i2;
        return obj;
    }

    public final void writeBit(boolean z) {
        int i = this.size;
        byte[] bArr = (byte[]) this.data;

        // The buffer is full when size equals its capacity in bits; it grows by 32 bytes, which is
        // 256 more bits.
        if (i == bArr.length << 3) {
            byte[] bArr2 = new byte[bArr.length + 32];
            System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
            this.data = bArr2;
            bArr = bArr2;
        }
        if (z) {
            int i2 = this.size;

            int i3 = i2 / 8;

            int i4 = i2 % 8;

            // Bits fill each byte from the high end: at size 10 this sets byte 1 with mask 128>>>2
            // = 0x20.
            bArr[i3] = (byte) ((128 >>> i4) | bArr[i3]);
        }
        this.size++;
    }

    public final void push(ArrayRow arrayRow) {
        int i = this.size;

        Object[] objArr = (Object[]) this.data;
        // A push onto a full array is dropped without any error.
        if (i >= objArr.length) {
            return;
        }

        objArr[i] = arrayRow;
        this.size = i + 1;
    }

    public final void writeBits(int i, int i2) {
        // Writes the low i2 bits of i, most significant first: writeBits(5, 3) writes 1, 0, 1.
        for (int i3 = 0; i3 < i2; i3++) {
            writeBit(((i >>> ((i2 - i3) - 1)) & 1) == 1);
        }
    }
}
