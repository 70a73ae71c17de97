package cn.jalsavel.lockprotocol;

/**
 * OpenResponse under the short name KeyfreeService reads; h() is the result, 0 when the door
 * opened.
 */
public class z extends OpenResponse {

	public int h() {
		return getResult();
	}

}
