package com.renlato.vpn.refactor

import java.io.BufferedReader
import java.io.InputStreamReader

class Util {


    companion object{

        /**
         * Blocks until ping finishes printing, then ends the ping process; returns -1 when no "rtt"
         * summary line appears, as when the host does not answer.
         */
        @JvmStatic
        fun ping(ip: String = "203.0.113.10"): Int {
            var time = -1
            val process = Runtime.getRuntime().exec(arrayOf("ping", "-c", "1", ip))
            val inputStream = process.inputStream
            val buffer = BufferedReader(InputStreamReader(inputStream))
            var line: String?
            while ((buffer.readLine().also { line = it }) != null) {
                if (line!!.startsWith("rtt")) {
                    // the second "/"-separated value after "=" is the average round-trip time
                    val timeString: String = line!!.split("=").toTypedArray()[1]
                    val average: String = timeString.split("/").toTypedArray()[1]
                    // Truncates rather than rounds, so an average of 12.7 ms returns 12.
                    time = average.toFloat().toInt()
                    break
                }
            }
            buffer.close()
            process.destroy()
            return time
        }
    }


}
