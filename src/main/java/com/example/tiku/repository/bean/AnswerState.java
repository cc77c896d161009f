/*
 * OptionViewModel stores it both on the option bean and in its bound state field.
 */
package com.example.tiku.repository.bean;

/**
 * State of an option: not answered, the right answer, or a wrong pick.
 */
public enum AnswerState {
    NORMAL, RIGHT, WRONG
}
