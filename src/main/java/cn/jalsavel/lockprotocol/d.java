package cn.jalsavel.lockprotocol;

import java.util.Date;

/**
 * DateTime under the short name KeyfreeService uses for a key's validity bounds.
 */
public class d extends DateTime {

	private d(Date date) {
		super(date);
	}

	public static d a(Date date) {
		return new d(date);
	}

}
