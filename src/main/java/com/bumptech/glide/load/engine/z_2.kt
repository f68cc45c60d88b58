package com.bumptech.glide.load.engine

/** A loaded resource of any type (glide's Resource), as the app's transformers take and return it. */
typealias z_2 = Resource<*>
