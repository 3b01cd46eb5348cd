/*
 * Response body wrapping one BgyVersionEntity, requested by the version presenters.
 */
package com.melranex;

import java.io.Serializable;

/**
 * 服务器检查最新版本
 */

public class BgyVersionResponse implements Serializable{
    public BgyVersionEntity AppVersionVO;
}
