/*
 * Comparator that orders CompanyContact objects by their getExtra strings. The raw compare casts
 * both arguments, so comparing any other type throws ClassCastException.
 */
package com.example.yjzh.work.duty;

import com.example.yjzh.contacts.item.CompanyContact;

import java.util.Comparator;

class DutySelectMembersComparator
    implements Comparator
{

    final DutySelectMembersListActivity  activity;

    DutySelectMembersComparator(DutySelectMembersListActivity dutyselectmemberslistactivity)
    {
        activity = dutyselectmemberslistactivity;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareNames((CompanyContact)obj, (CompanyContact)obj1);
    }

    public int compareNames(CompanyContact companycontact, CompanyContact companycontact1)
    {
        int i;
        try
        {
            // String.compareTo is case-sensitive and compares UTF-16 code units. If either contact
            // or either extra is null, the exception is caught and the pair counts as equal (0).
            i = companycontact.getExtra().compareTo(companycontact1.getExtra());
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            i = 0;
        }
        return i;
    }
}
