// Stand-in for the vision extension framework's parameter codec base: converts a parameter value to and from the
// byte buffer the framework exchanges (native byte order).
package com.samsung.android.vexfwk.param

import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class VexFwkParamBaseBuffer<T> {
    abstract fun fromBuffer(buffer: ByteBuffer): T

    abstract fun toBuffer(value: T): ByteBuffer

    protected fun allocateBuffer(capacity: Int): ByteBuffer = ByteBuffer.allocate(capacity).order(ByteOrder.nativeOrder())
}
