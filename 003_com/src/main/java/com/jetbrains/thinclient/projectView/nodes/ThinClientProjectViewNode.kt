package com.jetbrains.thinclient.projectView.nodes

/** A project view node as the backend describes it. */
class ThinClientProjectViewNode(val id: Int?, val name: String?)
