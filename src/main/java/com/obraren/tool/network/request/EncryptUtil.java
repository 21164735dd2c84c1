package com.obraren.tool.network.request;

import android.util.Base64;

import com.obraren.step_obraren.StringDecoder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class EncryptUtil {

   public static String encryptToBase64(JSONObject jsonObject, String encryptKey, String encryptIV) throws Exception {
      byte[] encrypted = encrypt(jsonObject.toString(), StandardCharsets.UTF_8.name(), encryptKey, encryptIV);
      String base64 = new String(Base64.encode(encrypted, Base64.NO_WRAP)).trim();

      return base64;
   }

    /**
     * @param source      未加密的字符串
     * @param charsetName 字符编码
     * @param encryptKey  秘钥
     * @param encryptIV   偏移量
     * @return 加密后二进制数组
     */
    public static byte[] encrypt(String source, String charsetName, String encryptKey, String encryptIV) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
      byte[] keyBytes = encryptKey.getBytes(StringDecoder.decode(""));
      SecretKeySpec keySpec = new SecretKeySpec(keyBytes,
         StringDecoder.decode(""));
      IvParameterSpec ivSpec = new IvParameterSpec(encryptIV.getBytes(StringDecoder.decode("")));
      cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
      byte[] encrypted = cipher.doFinal(source.getBytes(charsetName));

      return encrypted;
   }
}
