package com.mimedex.bengbuoa.widget.lockpattern.util;

import com.mimedex.bengbuoa.widget.lockpattern.widget.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * 手势密码图案的保存与校验
 * <p>
 * A pattern is stored as the SHA-1 of its dot indexes in order (one byte per dot, row * 3 +
 * column), as CacheHelper.GesturePassword(byte[]) keeps it.
 */
public class LockPatternUtil {

    private LockPatternUtil() {
    }

    /**
     * 图案 → 要保存的字节(SHA-1); pattern 为 null 时返回 null
     */
    public static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return null;
        }
        byte[] indexes = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            LockPatternView.Cell cell = pattern.get(i);
            indexes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(indexes);
        } catch (NoSuchAlgorithmException e) {
            // 每个 Java 平台都有 SHA-1
            throw new IllegalStateException(e);
        }
    }

    /**
     * 图案是否与保存的字节一致; 任一为 null 或图案为空时为 false
     */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern, byte[] password) {
        if (pattern == null || pattern.isEmpty() || password == null) {
            return false;
        }
        return Arrays.equals(patternToHash(pattern), password);
    }
}
