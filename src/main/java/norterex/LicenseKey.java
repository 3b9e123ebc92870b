package norterex;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * An RSA public key that license signatures are checked against. Both parts are numbers in the
 * license key alphabet 0-9 a-z A-Z < >, six bits per character, most significant first; the '-'
 * only groups the characters. The first part is the modulus, the second the public exponent. A
 * key that is not for signing is listed but never accepts a signature.
 */
public final class LicenseKey {
	private static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ<>";

	// DER prefix of a SHA-256 DigestInfo, as PKCS #1 v1.5 signatures encode it.
	private static final byte[] SHA256_PREFIX = {
		0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20
	};

	/**
	 * Decodes a number in the license key alphabet, e.g. "1-00" gives 4096. Throws
	 * IllegalArgumentException for an empty text or any other character.
	 */
	@NotNull
	static BigInteger decode (@NotNull String text) {
		if (text == null)
			throw new IllegalArgumentException (String.format ("Argument %s for @NotNull parameter must not be null", "0"));

		BigInteger value = BigInteger.ZERO;
		int digits = 0;
		for (int i = 0; i < text.length (); i++) {
			final char c = text.charAt (i);
			if (c == '-')
				continue;

			final int digit = ALPHABET.indexOf (c);
			if (digit < 0)
				throw new IllegalArgumentException ("Invalid character '" + c + "' in license key text");

			value = value.shiftLeft (6).or (BigInteger.valueOf (digit));
			digits++;
		}

		if (digits == 0)
			throw new IllegalArgumentException ("Empty license key text");
		return value;
	}

	private final BigInteger modulus;
	private final BigInteger exponent;
	private final boolean signing;

	public LicenseKey (@NotNull String modulus, @NotNull String exponent, boolean signing) {
		if (modulus == null)
			throw new IllegalArgumentException (String.format ("Argument %s for @NotNull parameter must not be null", "0"));
		if (exponent == null)
			throw new IllegalArgumentException (String.format ("Argument %s for @NotNull parameter must not be null", "1"));

		this.modulus = decode (modulus);
		this.exponent = decode (exponent);
		this.signing = signing;

		// An exponent of 1 would accept the encoded digest itself as signature.
		if (this.exponent.compareTo (BigInteger.ONE) <= 0 || this.modulus.compareTo (this.exponent) <= 0)
			throw new IllegalArgumentException ("Invalid license key");
	}

	/**
	 * Checks an RSA signature with SHA-256 and PKCS #1 v1.5 padding (RSASSA-PKCS1-v1_5). The
	 * modular power is computed here, because the platform's RSA provider refuses exponents
	 * longer than 64 bits for moduli over 3072 bits.
	 */
	boolean verifies (@NotNull byte[] data, @NotNull BigInteger signature) {
		if (!signing || signature.signum () <= 0 || signature.compareTo (modulus) >= 0)
			return false;

		final byte[] digest;
		try {
			digest = MessageDigest.getInstance ("SHA-256").digest (data);
		} catch (NoSuchAlgorithmException e) {
			throw new UnexpectedException (e);
		}

		// 0x00 0x01, at least eight 0xff, 0x00, the DigestInfo prefix and the digest.
		final int length = (modulus.bitLength () + 7) / 8;
		final int tail = SHA256_PREFIX.length + digest.length;
		if (length < tail + 11)
			return false;

		final byte[] expected = new byte[length];
		expected[1] = 0x01;
		Arrays.fill (expected, 2, length - tail - 1, (byte) 0xff);
		System.arraycopy (SHA256_PREFIX, 0, expected, length - tail, SHA256_PREFIX.length);
		System.arraycopy (digest, 0, expected, length - digest.length, digest.length);

		return signature.modPow (exponent, modulus).equals (new BigInteger (1, expected));
	}
}
