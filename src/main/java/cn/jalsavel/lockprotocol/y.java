package cn.jalsavel.lockprotocol;

/**
 * OpenCommand under the short name KeyfreeService sends: the user's code as memo and the open key.
 */
public class y extends OpenCommand {

	public y(byte[] userCode, byte[] openKey) {
		super(userCode, openKey);
	}

}
