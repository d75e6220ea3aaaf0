/*
 * Checks Utils' certificate digests and phone masking. One fixed certificate is wrapped in an
 * Android Signature. Flags 1 to 4 must give its MD5, SHA-1, RSA modulus and SHA-256, and any other
 * flag an empty string. hidePhoneNumber must mask only eleven-character input.
 */
package com.ellero.appquery.utils

import android.content.pm.Signature
import java.security.cert.CertificateFactory
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    companion object {
        /** DER X.509 certificate, RSA 1024, CN=Test. */
        val CERT: ByteArray = Base64.getDecoder().decode(
            "MIIBvzCCASigAwIBAgIJAOddpkvVmbCKMA0GCSqGSIb3DQEBCwUAMA8xDTALBgNVBAMTBFRlc3QwIBcNMjYxMjE3MTczODIwWhgPMjEyNjExMjMxNzM4MjBaMA8xDTALBgNVBAMTBFRlc3QwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAKHoqGUzdHKpumC0CxLWlLHQ+bo1ri9bEcvv8SKq4yXq0dY9LTLQA91uiE58oh893DWaiD72J3Yedz4lUso3xqFkhbX9Q4gjlozXAE2wBkDoFc1i/eOcoEmBXvMifvFtIti6aq6Xz44Jw9Ij5dPwC621s2G41liy8pnMaykhqDwLAgMBAAGjITAfMB0GA1UdDgQWBBTvysryT0AhnzYMg91sp/aZAo2inDANBgkqhkiG9w0BAQsFAAOBgQB/ma4Y9Qq8pJ8miABzUZf+OtS1pp0WIU8PTONugIPXWv+biLu6JY2wT7XfAYO3YnbxIgC1OPGQJgjUT+kvhXx6VLYG4s0BYsZKWYSp2oGhwxEBIHhZQOnaAEZjRJMktw2pvKjo92JQm10Rx+xzwYa5wyJX9A9BPt4qLeLVtV+QIQ==")
        /**
         * MD5 is expected as lowercase hex without separators, while SHA-1 and SHA-256 are
         * uppercase bytes joined by colons.
         */
        const val MD5 = "22a16ac7d82b7f927a0ee226d7c0002d"
        const val SHA1 = "39:3D:C1:FB:D9:F3:DE:1D:FD:9E:60:E2:D2:41:97:84:1F:F2:2E:9E"
        const val SHA256 = "41:B0:3B:F6:A6:51:82:0F:F1:F3:4C:21:7F:2A:EC:AD:C5:6C:97:EB:B8:64:BF:9C:5F:F4:3F:53:01:9A:C7:AE"
        /**
         * Taken from the certificate itself rather than written out.
         */
        val MODULUS = (CertificateFactory.getInstance("X509").generateCertificate(CERT.inputStream()).publicKey as RSAPublicKey).modulus
    }

    @Test
    fun signatureDigestsByFlag() {
        val sign = Signature(CERT)
        assertEquals(MD5, Utils.getSignatureInfo(sign, 1))
        assertEquals(SHA1, Utils.getSignatureInfo(sign, 2))
        // Flag 3 gives the modulus as lowercase hex, as BigInteger.toString(16) prints it. Flag 5
        // is not handled and gives an empty string.
        assertEquals(MODULUS.toString(16), Utils.getSignatureInfo(sign, 3))
        assertEquals(SHA256, Utils.getSignatureInfo(sign, 4))
        assertEquals("", Utils.getSignatureInfo(sign, 5))
        // Negative bytes print as unsigned, so 10, -1, -128 and 0 become 0A, FF, 80 and 00.
        assertEquals("0A:FF:80:00", Utils.byte2HexFormatted(byteArrayOf(10, -1, -128, 0)))
    }

    @Test
    fun hidePhoneNumberMasksOnlyElevenDigits() {
        assertEquals("123****8901", Utils.hidePhoneNumber("12345678901"))
        // Ten and twelve characters come back unchanged.
        assertEquals("1234567890", Utils.hidePhoneNumber("1234567890"))
        assertEquals("123456789012", Utils.hidePhoneNumber("123456789012"))
    }
}
