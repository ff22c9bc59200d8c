/*
 * Declares native logging functions and three level constants. Log2 configures the file and level
 * in setUp, then sends each message through the matching log function.
 */
package com.pribetra.sunview.logger

object SunViewLog {

  // 定义日志级别常量
  const val LOG_INFO = 0
  const val LOG_WARNING = 1
  const val LOG_ERROR = 2

  // 声明外部方法
  external fun setLogFile(directoryPath: String, fileName: String, maxFileSize: Long, maxBackupFiles: Int)
  external fun setAppLogLevel(level: Int)
  external fun logInfo(message: String)
  external fun logWarning(message: String)
  external fun logError(message: String)

}
