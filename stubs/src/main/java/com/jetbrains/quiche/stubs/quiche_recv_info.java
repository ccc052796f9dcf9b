// Stand-in for the quiche QUIC library's JNA binding: the receive-info structure.
package com.jetbrains.quiche.stubs;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

@Structure.FieldOrder({"from", "from_len", "to", "to_len"})
public class quiche_recv_info extends Structure {
  public Pointer from;
  public int from_len;
  public Pointer to;
  public int to_len;

  public quiche_recv_info(Pointer from, int from_len, Pointer to, int to_len) {
    this.from = from;
    this.from_len = from_len;
    this.to = to;
    this.to_len = to_len;
  }
}
