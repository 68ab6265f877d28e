package com.alverix.beling;

// Empty placeholder class for data binding code generation.
public class DataBindingTriggerClass {}
