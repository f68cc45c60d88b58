// Stand-in for the SCS visual SDK's C2PA manifest models that the manifest parser fills from JSON: an assertion's
// data (its actions), one action (what was done, with its parameters) and an author.
package com.samsung.android.sdk.scs.ai.visual.c2pa

data class Data(val actions: List<Action>?)

data class Action(val action: String?, val parameters: Parameters?)

data class Author(val name: String?)
