package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import model.Fraction;

@RunWith(RobolectricTestRunner.class)
public class FractionRepositoryTest {

    private static Fraction fraction(String id, String expression, String result) {
        Fraction f = new Fraction();
        f.setId(id);
        f.setExpression(expression);
        f.setResult(result);
        f.setDateTime(System.currentTimeMillis());
        return f;
    }

    @Test
    public void storesReadsDeletesAndClears() {
        FractionRepository repository = new FractionRepository(RuntimeEnvironment.getApplication());
        repository.add(fraction("a", "1/2+1/3", "5/6"));
        repository.add(fraction("b", "3/4-1/4", "1/2"));

        List<Fraction> stored = repository.queryForAll();
        assertEquals(2, stored.size());

        repository.delete(stored.get(0));
        List<Fraction> left = repository.queryForAll();
        assertEquals(1, left.size());
        assertEquals(stored.get(1).getExpression(), left.get(0).getExpression());

        // A new repository reads the same database.
        assertEquals(1, new FractionRepository(RuntimeEnvironment.getApplication()).queryForAll().size());
        repository.clear();
        assertTrue(repository.queryForAll().isEmpty());
    }
}
