/*
 * Checks the utilities the app's requests and screens rely on, with no server. RSAUtils.encrypt
 * must split long plaintext into blocks that decrypt back. SPUtils.get must convert a stored value
 * to the type of the default. ZhengzeUtils.isPhone must accept only 11-digit numbers with a valid
 * start, and DateUtils.judgeDate must label dates relative to today.
 */
package cn.midelor.hmcinema.utils;

import android.content.Context;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: request encryption, stored values, the phone check, session date labels. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void encryptsLongJsonInBlocksThatDecryptBack() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key gives 128-byte cipher blocks. PKCS#1 padding leaves at most 117 plaintext
        // bytes per block, and the JSON built below is about 400 UTF-8 bytes, so it needs several
        // blocks.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        StringBuilder json = new StringBuilder("{\"seats\":\"");
        for (int i = 0; i < 40; i++) {
            json.append("3排").append(i).append("座,");
        }
        json.append("\"}");

        // Tabs and line breaks in the Base64 text are removed before decoding.
        String cipherText = RSAUtils.encrypt(json.toString(), RSAUtils.getPublicKey(publicKey), "RSA/None/PKCS1Padding")
                .replaceAll("[\\t\\n\\r]", "");

        byte[] blocks = Base64.decode(cipherText, Base64.DEFAULT);
        // Each block encrypts to exactly the 128-byte modulus, so the total must be a multiple of
        // 128, and more than one block.
        assertEquals(0, blocks.length % 128);
        assertTrue(blocks.length > 128);
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // Each 128-byte block is decrypted on its own and the bytes are joined before UTF-8
        // decoding, so a character split across two blocks still comes back whole.
        for (int offset = 0; offset < blocks.length; offset += 128) {
            plain.write(cipher.doFinal(blocks, offset, 128));
        }
        assertEquals(json.toString(), new String(plain.toByteArray(), StandardCharsets.UTF_8));
    }

    @Test
    public void storedValuesAnswerInTheTypeOfTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, "cinemaID", "10001");
        // The string "10001" read with an int default must come back as the int 10001.
        assertEquals(10001, SPUtils.get(context, "cinemaID", 0));
        SPUtils.put(context, "cinemaID", 10002);
        // The int 10002 read with a String default must come back as "10002".
        assertEquals("10002", SPUtils.get(context, "cinemaID", ""));
        // isFirst is never written in this test, so the boolean default false is expected.
        assertEquals(false, SPUtils.get(context, "isFirst", false));
    }

    @Test
    public void phoneCheckTakesElevenDigitMobileNumbers() {
        // 138… is accepted; a second digit of 2 is rejected, and so is a 10-digit number.
        assertTrue(ZhengzeUtils.isPhone("13800138000"));
        assertFalse(ZhengzeUtils.isPhone("12800138000"));
        assertFalse(ZhengzeUtils.isPhone("1380013800"));
    }

    @Test
    public void sessionDatesAreLabelledFromToday() {
        // Today, tomorrow and the day after must get these three labels. Calendar.MONTH is
        // zero-based, hence the +1 below.
        String[] labels = {"今天", "明天", "后天"};
        Calendar day = Calendar.getInstance();
        for (String label : labels) {
            assertEquals(label, DateUtils.judgeDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The fourth day falls back to a weekday label starting with 周, equal to getWeekday of its
        // yyyy-MM-dd form.
        String weekday = DateUtils.judgeDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        assertEquals(DateUtils.getWeekday(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())), weekday);
        assertTrue(weekday.startsWith("周"));
    }
}
