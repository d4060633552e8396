/*
 * Builds an execute request for a prepared command id, then reuses FMQueryRequest's parameter
 * methods to append the bound values after the count.
 */
package com.zendalix.jdbc;

public class FMExecuteRequest extends FMQueryRequest {
  private static final short CMD_FM_EXECUTE_REQUEST = (short)101;

  public FMExecuteRequest(int commandID, long options, int parameterCount) {
    super(CMD_FM_EXECUTE_REQUEST);
    addParameter32(commandID);
    addParameter64(options);
    addParameter32(parameterCount);
  }
}
