/*
 * An IOException subtype with no message, so callers can catch this case apart from other I/O
 * errors.
 */
package cn.midelor.hmcinema.utils;

import java.io.IOException;

public class CEStreamExhausted extends IOException
{
	public CEStreamExhausted()
	{
		super();
	}
}
