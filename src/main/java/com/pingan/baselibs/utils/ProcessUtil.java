package com.pingan.baselibs.utils;

import java.io.BufferedReader;
import java.io.FileReader;

public class ProcessUtil {
    /**
     * Reads the process name from /proc; null when it can't be read.
     */
    public static String getProcessName(int pid) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String name = reader.readLine();
            return name == null ? null : name.trim().replace("\0", "");
        } catch (Exception e) {
            return null;
        }
    }
}
