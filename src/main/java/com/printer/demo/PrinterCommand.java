package com.printer.demo;

/**
 * 打印机指令集：ESC 票据，TSC 标签
 */
public enum PrinterCommand {
    ESC, TSC
}
